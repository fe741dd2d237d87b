/*
 * Defines eleven named text styles as static TextStyle constants, each pairing a font size in sp
 * with one of the two families from AppFonts. Only the size and the family differ between styles,
 * since the first and last constructor arguments are the same in every call. Loading this class
 * initializes AppFonts first if that has not yet happened, because the families are read at the
 * top of the initializer.
 */
package app.theme;

import fonts.FontFamily;

import text.TextStyle;

import util.CursorUtil;

public final class TypographyStyles
{
    public static final TextStyle titleLarge;

    public static final TextStyle titleMedium;

    public static final TextStyle titleSmall;

    public static final TextStyle bodyLarge;

    public static final TextStyle bodyMedium;

    public static final TextStyle bodySmall;

    public static final TextStyle labelLarge;

    public static final TextStyle labelMedium;

    public static final TextStyle labelSmall;

    public static final TextStyle caption;

    public static final TextStyle overline;

    static
    {
        // The bold family goes to titleLarge, titleMedium, bodyLarge, bodyMedium, labelMedium,
        // caption and overline. The medium family goes to titleSmall, bodySmall, labelLarge and
        // labelSmall.
        final FontFamily fontFamily = AppFonts.boldFontFamily;
        final long lm22 = CursorUtil.sp(22);
        titleLarge = new TextStyle(0L, lm22, fontFamily, 16777181);
        final long lm23 = CursorUtil.sp(20);
        titleMedium = new TextStyle(0L, lm23, fontFamily, 16777181);
        final FontFamily mediumFontFamily = AppFonts.mediumFontFamily;
        final long lm24 = CursorUtil.sp(21);
        titleSmall = new TextStyle(0L, lm24, mediumFontFamily, 16777181);
        final long lm25 = CursorUtil.sp(18);
        bodyLarge = new TextStyle(0L, lm25, fontFamily, 16777181);
        final long lm26 = CursorUtil.sp(16);
        bodyMedium = new TextStyle(0L, lm26, fontFamily, 16777181);
        final long lm27 = CursorUtil.sp(16);
        bodySmall = new TextStyle(0L, lm27, mediumFontFamily, 16777181);
        final long lm28 = CursorUtil.sp(15);
        labelLarge = new TextStyle(0L, lm28, mediumFontFamily, 16777181);
        final long lm29 = CursorUtil.sp(15);
        labelMedium = new TextStyle(0L, lm29, fontFamily, 16777181);
        final long lm30 = CursorUtil.sp(14);
        labelSmall = new TextStyle(0L, lm30, mediumFontFamily, 16777181);
        final long lm31 = CursorUtil.sp(14);
        caption = new TextStyle(0L, lm31, fontFamily, 16777181);
        final long lm32 = CursorUtil.sp(12);
        overline = new TextStyle(0L, lm32, fontFamily, 16777181);
        final long lm33 = CursorUtil.sp(11);
        new TextStyle(0L, lm33, mediumFontFamily, 16777181);
    }
}
