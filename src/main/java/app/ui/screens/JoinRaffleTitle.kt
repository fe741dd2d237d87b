/*
 * Shows one string resource as a single-line centred title in the app's text style.
 */
package app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.TypographyStyles
import com.dorrolor.amigoinvisible22.R

/**
 * The "join raffle" title of the find-group and join-group headers: one centred line, clear of the
 * close icon by 60dp on each side.
 */
@Composable
fun JoinRaffleTitle() {
    // softWrap false with maxLines 1 keeps a long translation on one line, and Ellipsis cuts it
    // with an ellipsis before the padding, so it does not run under the close icon.
    Text(
        text = stringResource(R.string.join_raffle),
        modifier = Modifier.padding(horizontal = 60.dp),
        color = AppColors.black,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
        style = TypographyStyles.bodyLarge,
    )
}
