/*
 * The app's colour palette: raw colours come first, then role names that the UI reads, each role
 * pointing at one raw colour.
 */
package app.theme

import androidx.compose.ui.graphics.Color

object AppColors {
    val black = Color(0xFF000000)
    val blue = Color(0xFF557EF6)
    val indigo = Color(0xFF664C19)
    val darkBlue = Color(0xFF082691)
    val darkGreen = Color(0xFF06933E)
    val amber = Color(0xFF8B651F)
    val lightGrey = Color(0xFFEEEEEE)
    val darkGrey = Color(0xFF666666)
    val nearBlack = Color(0xFF151515)
    val mediumGrey = Color(0xFF999999)
    val silver = Color(0xFFCCCCCC)
    val color1 = Color(0xFF0C0707)
    val color2 = Color(0xFF25D366)
    val color3 = Color(0xFFE6E6E6)
    val color4 = Color(0xFFFDF7DD)
    val color5 = Color(0xFFF7E9CD)
    val color6 = Color(0xFFECF0FE)
    val color7 = Color(0xFF9CA7C9)
    val color8 = Color(0xFF07B64D)
    val color9 = Color(0xFFFDF6DD)
    val violet = Color(0xFF794FFF)
    val color11 = Color(0xFFF44336)
    val color12 = Color(0xFFDE6363)
    val color13 = Color(0xFFFCCDCD)
    val color14 = Color(0xFFFBEEEE)
    val color15 = Color(0xFF023115)
    val color16 = Color(0xFF027B33)
    val color17 = Color(0xFFDAE1FA)
    val color18 = Color(0xFF24A1DE)
    val color19 = Color(0xFFE3E9FD)
    val color20 = Color(0xFFF7F7F7)
    /**
     * color21 repeats color6's value and color22 repeats color2's; they are separate vals, so
     * editing one leaves the other unchanged.
     */
    val color21 = Color(0xFFECF0FE)
    val color22 = Color(0xFF25D366)
    val white = Color(0xFFFFFFFF)
    val yellow = Color(0xFFF7D452)
    val color25 = Color(0xFFDDDDDD)
    val color26 = Color(0)

    // indigo is a brown.
    val primary = violet
    val onPrimary = white
    val primaryColor = primary
    val secondaryColor = blue
    val accentColor = primary
    val progress = primary
    /**
     * progressTrack and itemBackground both use color6.
     */
    val progressTrack = color6
    val text = black
    val textColor = black
    val textPrimary = black
    // 0xFF666666, the grey of the existing secondary texts.
    val textSecondary = darkGrey
    // 0xFF999999, mid grey.
    val grey = mediumGrey
    val surface = white
    val cardColor = white
    val itemBackground = color6
    val divider = color25
    val shadowColor = primary
    val shadowColorLight = color7
    val premiumBadge = yellow
}
