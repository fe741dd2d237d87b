/*
 * Declares the two Nunito font families and maps the app's TypographyStyles onto the Material 3
 * Typography slots.
 */
package app.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.dorrolor.amigoinvisible22.R

object AppFonts {
    /**
     * Each family holds one font, so that font is used for every weight a text requests from the
     * family.
     */
    val boldFontFamily = FontFamily(Font(R.font.nunito_bold, FontWeight(850)))
    val mediumFontFamily = FontFamily(Font(R.font.nunito_medium, FontWeight(550)))

    // Lazy, so reading TypographyStyles cannot happen while AppFonts is still initializing.
    val typographyFonts: Typography by lazy {
        with(TypographyStyles) {
            // Slots not passed here, such as the label styles, keep Material's defaults.
            Typography(
                displayLarge = titleLarge,
                displayMedium = titleMedium,
                displaySmall = bodyLarge,
                headlineLarge = titleLarge,
                headlineMedium = titleMedium,
                headlineSmall = bodyLarge,
                titleLarge = bodySmall,
                titleMedium = labelSmall,
                titleSmall = overline,
                bodyLarge = bodyMedium,
                bodyMedium = labelLarge,
                bodySmall = labelSmall,
            )
        }
    }
}
