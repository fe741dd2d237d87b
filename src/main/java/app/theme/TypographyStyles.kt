/*
 * The app's text styles, from 12 to 22 sp in the bold or medium Nunito family. They are read by
 * the Material Typography mapping and directly by the composables.
 */
package app.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

object TypographyStyles {
    /**
     * Reading any style initializes AppFonts first, because every style takes one of its families.
     */
    val titleLarge = TextStyle(fontSize = 22.sp, fontFamily = AppFonts.boldFontFamily)
    val titleMedium = TextStyle(fontSize = 20.sp, fontFamily = AppFonts.boldFontFamily)
    val titleSmall = TextStyle(fontSize = 21.sp, fontFamily = AppFonts.mediumFontFamily)
    val bodyLarge = TextStyle(fontSize = 18.sp, fontFamily = AppFonts.boldFontFamily)
    val bodyMedium = TextStyle(fontSize = 16.sp, fontFamily = AppFonts.boldFontFamily)
    val bodySmall = TextStyle(fontSize = 16.sp, fontFamily = AppFonts.mediumFontFamily)
    val labelLarge = TextStyle(fontSize = 15.sp, fontFamily = AppFonts.mediumFontFamily)
    val labelMedium = TextStyle(fontSize = 15.sp, fontFamily = AppFonts.boldFontFamily)
    val labelSmall = TextStyle(fontSize = 14.sp, fontFamily = AppFonts.mediumFontFamily)
    val caption = TextStyle(fontSize = 14.sp, fontFamily = AppFonts.boldFontFamily)
    val overline = TextStyle(fontSize = 12.sp, fontFamily = AppFonts.boldFontFamily)

    /**
     * These aliases copy styles declared above them, so they must stay below titleLarge and
     * bodyMedium.
     */
    val title = titleLarge
    val body = bodyMedium
}
