/*
 * Shared building blocks of the create-group wizard: the input field, hints, buttons, date button
 * and switch colours, all styled from AppColors and TypographyStyles. PremiumButton ties them to
 * the view model. Its click needs three things: an Activity found by walking the Compose context,
 * the view model's offering, and a NavController. Only when all three are present does it launch
 * the purchase in the view model's scope.
 */
package app.newgroup

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.theme.AppColors
import app.theme.TypographyStyles
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.ui.screens.newgroup.NewGroupViewModel
import kotlinx.coroutines.launch

/**
 * A text field of the wizard. Input longer than [maxLength] is cut; [startPadding] is the space
 * in dp before the text inside the field.
 */
@Composable
fun EntryField(
    enabled: Boolean,
    value: String,
    textAlign: TextAlign,
    maxLines: Int,
    maxLength: Int,
    startPadding: Float = 20f,
    singleLine: Boolean = true,
    onValueChange: (String) -> Unit,
) {
    BasicTextField(
        value = value,
        onValueChange = { onValueChange(it.take(maxLength)) },
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        textStyle = TypographyStyles.bodySmall.copy(color = AppColors.text, textAlign = textAlign),
        singleLine = singleLine,
        maxLines = if (singleLine) 1 else maxLines,
        cursorBrush = SolidColor(AppColors.primary),
        decorationBox = { innerTextField ->
            Box(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(15.dp))
                    .border(1.dp, AppColors.divider, RoundedCornerShape(15.dp))
                    .padding(start = startPadding.dp, end = 15.dp, top = 14.dp, bottom = 14.dp)
            ) {
                // The decoration box must call innerTextField once; it is where the editable text
                // is drawn, inside the bordered, padded box.
                innerTextField()
            }
        },
    )
}

/** A hint under a field: a small icon and a text. */
@Composable
fun InfoNote(text: String, icon: Int) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
        // The empty content description marks the icon as decorative; the text next to it carries
        // the meaning.
        Image(painter = painterResource(icon), contentDescription = "", modifier = Modifier.size(18.dp))
        Text(text, color = AppColors.textSecondary, style = TypographyStyles.labelSmall)
    }
}

/** One benefit in the premium list. */
@Composable
fun PremiumFeature(text: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painter = painterResource(R.drawable.icon_tick), contentDescription = "", modifier = Modifier.size(20.dp))
        Text(text, color = AppColors.text, style = TypographyStyles.bodySmall)
    }
}

/** The wide filled button of the wizard, with an optional icon after the text. */
@Composable
fun WizardButton(
    modifier: Modifier = Modifier,
    text: String,
    trailingIcon: Int? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(56.dp),
        enabled = enabled,
        shape = RoundedCornerShape(30.dp),
        colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary, contentColor = AppColors.onPrimary),
    ) {
        Text(text, style = TypographyStyles.labelMedium)
        // The spacer and the icon are added together, so a button without an icon has no trailing
        // gap.
        if (trailingIcon != null) {
            Spacer(Modifier.width(10.dp))
            Image(painter = painterResource(trailingIcon), contentDescription = "", modifier = Modifier.size(18.dp))
        }
    }
}

/**
 * The choice of the last step: buy premium for the group, or create it free (NewGroupSteps 1).
 * Buying needs the loaded offering; without it the button does nothing.
 */
@Composable
fun PremiumButton(viewModel: NewGroupViewModel, navController: NavController? = viewModel.navigator) {
    // This is null when the context chain holds no Activity, and the purchase click then does
    // nothing.
    val activity = LocalContext.current.findActivity()
    val price = viewModel.groupCode.value
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A value of "-" shows only the premium text. Any other value is appended after a middle
        // dot, as in "<get_premium> · 1,99 €".
        WizardButton(
            text = if (price == "-") stringResource(R.string.get_premium) else stringResource(R.string.get_premium) + " · " + price,
            trailingIcon = R.drawable.icon_star_yellow,
            onClick = {
                val offering = viewModel.offering
                if (offering != null && activity != null && navController != null) {
                    // The block is launched in viewModelScope, so the store flow outlives this
                    // composition; TabsLambda itself is the launch block and receives the
                    // coroutine's scope.
                    viewModel.viewModelScope.launch(block = TabsLambda(activity, offering, viewModel, navController))
                }
            },
        )
        // Drawn under the purchase button in the same column, 5 dp below it.
        NewGroupSteps(viewModel, 1).drawStep()
    }
}

/** Contents of the wizard's text buttons. */
object ButtonContents {
    /**
     * A RowScope lambda, so it can be passed straight to a button's content slot.
     */
    val primary: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.confirm_create_group_and_continue), color = AppColors.primary, style = TypographyStyles.labelLarge)
    }
}

/** The button that shows the group's date and opens the date picker. */
@Composable
fun DateFieldButton(dateText: String, color: Color, padding: Int, onClick: () -> Unit) {
    // Modifier order matters here. The top padding sits outside the border, clip and border follow
    // the rounded shape, clickable covers the whole bordered box, and the last padding only insets
    // the text.
    Box(
        Modifier
            .padding(top = padding.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(15.dp))
            .border(1.dp, color, RoundedCornerShape(15.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 14.dp)
    ) {
        Text(dateText, color = color, style = TypographyStyles.bodySmall)
    }
}

/** The colours of the settings switches. */
@Composable
fun switchColors(): SwitchColors = SwitchDefaults.colors(
    checkedThumbColor = AppColors.onPrimary,
    checkedTrackColor = AppColors.primary,
    uncheckedThumbColor = AppColors.grey,
    uncheckedTrackColor = AppColors.progressTrack,
    uncheckedBorderColor = AppColors.grey,
)

/** The activity this context belongs to, for the store's purchase flow. */
internal fun Context.findActivity(): Activity? {
    // Walks the ContextWrapper chain through baseContext; for example, a theme wrapper around the
    // activity is unwrapped in one step.
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    // Reached when the chain ends at a context that is not a wrapper without having passed an
    // Activity.
    return null
}
