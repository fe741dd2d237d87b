/*
 * Holds the pieces the form screens share: a text field with a length cap, a hint text, a wide
 * pill button, a top bar that gains a surface and shadow when scrolled, and the bar's close icon.
 * FormHeader's content runs in a BoxScope, which FormCloseButton needs to align itself to the
 * bar's end. Colours and text styles all come from AppColors and TypographyStyles.
 */
package app.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.TypographyStyles
import com.dorrolor.amigoinvisible22.R

/**
 * The form screens' text input: a rounded white field. Text longer than [maxLength] is not taken;
 * [startPadding] is the space before the text, in dp.
 */
@Composable
fun FormTextField(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String,
    textAlign: TextAlign = TextAlign.Center,
    maxLines: Int = 1,
    maxLength: Int = Int.MAX_VALUE,
    startPadding: Float = 20f,
    singleLine: Boolean = true,
    action: (String) -> Unit,
) {
    // An edit that would pass maxLength is dropped whole, not cut: with maxLength 5 and "abcd"
    // shown, pasting "efg" gives "abcdefg" (7 characters), action is not called and the field
    // keeps "abcd". The field only changes when the caller passes the new text back.
    BasicTextField(
        value = text,
        onValueChange = { if (it.length <= maxLength) action(it) },
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        textStyle = TypographyStyles.bodyLarge.copy(color = AppColors.text, textAlign = textAlign),
        singleLine = singleLine,
        maxLines = if (singleLine) 1 else maxLines,
        decorationBox = { innerTextField ->
            Box(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(15.dp))
                    .background(AppColors.surface)
                    .padding(start = startPadding.dp, end = 20.dp, top = 15.dp, bottom = 15.dp),
                // The text takes the whole width, so textAlign places it in the field.
                propagateMinConstraints = true,
            ) {
                // Drawn inside the clipped, filled and padded box, so the text sits inset from the
                // rounded edges: startPadding dp at the start, 20dp at the end, 15dp above and
                // below.
                innerTextField()
            }
        },
    )
}

/** A small grey help text under a field. */
@Composable
fun FormHint(modifier: Modifier = Modifier, text: String) {
    Text(
        text = text,
        modifier = modifier,
        color = AppColors.textSecondary,
        textAlign = TextAlign.Center,
        style = TypographyStyles.labelSmall,
    )
}

/** The full-width action button at the foot of a form screen, with an optional leading icon. */
@Composable
fun FormButton(
    modifier: Modifier = Modifier,
    text: String,
    @DrawableRes icon: Int? = null,
    color: Color = AppColors.primary,
    contentColor: Color = AppColors.onPrimary,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // RoundedCornerShape(50) is a percentage, so the corners take half the height and the ends are
    // fully round; the colours replace Material's default container and content colours.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(containerColor = color, contentColor = contentColor),
    ) {
        // Without an icon only the text shows, with no leading gap.
        if (icon != null) {
            Image(painter = painterResource(icon), contentDescription = "")
            Spacer(Modifier.width(10.dp))
        }
        Text(text = text, style = TypographyStyles.labelMedium)
    }
}

/**
 * The bar at the top of a form screen. It lies flat over the background and gets a white surface
 * with a shadow once the screen is [elevated] (scrolled).
 */
@Composable
fun FormHeader(
    modifier: Modifier = Modifier,
    elevated: Boolean,
    content: @Composable BoxScope.() -> Unit,
) {
    // When flat the bar is transparent with no shadow, so the screen's background shows through;
    // elevated, it takes the surface colour and a 4dp shadow.
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = if (elevated) AppColors.surface else Color.Transparent,
        shadowElevation = if (elevated) 4.dp else 0.dp,
    ) {
        Box(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 15.dp), content = content)
    }
}

/** The header's close icon, at the end of the bar. */
@Composable
fun BoxScope.FormCloseButton(onClose: () -> Unit) {
    // clip comes before clickable so the touch ripple stays inside the rounded corners; align
    // needs BoxScope, which is why this is a BoxScope extension.
    Image(
        painter = painterResource(R.drawable.icon_close_dark),
        contentDescription = "",
        modifier = Modifier
            .align(Alignment.CenterEnd)
            .clip(RoundedCornerShape(15))
            .clickable { onClose() },
    )
}
