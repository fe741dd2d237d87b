/*
 * A composable packaged as a callable class: the view model and variant are fixed at construction,
 * and each invoke() reads model.user.value afresh, so the shown name follows the current user.
 */
package app.exclusions

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.TypographyStyles
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.ui.screens.exclusions.ExclusionsViewModel

/**
 * The two rows above the participants: variant 0 is the title with the participant's name, any
 * other variant the explanation.
 */
class ExclusionsRowLambda(
	private val model: ExclusionsViewModel,
	private val variant: Int,
) {
	/**
	 * Must run inside composition, since it resolves string resources and emits Text into the
	 * caller's layout.
	 */
	@Composable
	operator fun invoke() {
		// A null name shows as empty text.
		val name = model.user.value.userNameInGroup ?: ""
		// Both branches pass the name as the string's format argument; only variant 0 selects the
		// title, so any other number falls back to the explanation.
		when (variant) {
			0 -> Text(
				text = stringResource(R.string.exclusions_title, name),
				modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 10.dp),
				color = AppColors.textPrimary,
				style = TypographyStyles.titleMedium,
			)
			else -> Text(
				text = stringResource(R.string.exclusions_text, name),
				modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp, bottom = 15.dp),
				color = AppColors.textSecondary,
				style = TypographyStyles.bodySmall,
			)
		}
	}
}
