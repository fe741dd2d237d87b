/*
 * Builds the two font families the text styles use, a bold one and a medium one, and a Typography
 * that groups styles from TypographyStyles. On API level 26 and above, each family comes from
 * EditGroupScreenKt.fontFromSettings with a numeric FontWeight: 850 for bold and 550 for medium.
 * On older levels, each family comes from a bundled Nunito font resource instead.
 */
package app.theme;

import android.os.Build;

import com.dorrolor.amigoinvisible22.R;

import fonts.FontFamily;
import fonts.FontSpec;
import fonts.FontWeight;
import fonts.FontWeightWrapper;

import app.ui.lambdas.Typography;

import screens.EditGroupScreenKt;

import collect.ListUtils;

public abstract class AppFonts
{
    public static final FontFamily boldFontFamily;

    public static final FontFamily mediumFontFamily;

    public static final Typography typographyFonts;

    static
    {
        FontFamily fontFamily;
        if (Build.VERSION.SDK_INT >= 26)
        {
            final FontSpec[] o = { EditGroupScreenKt.fontFromSettings(new FontWeightWrapper(new FontWeight(850))) };
            fontFamily = new FontFamily(ListUtils.asList(o));
        }
        else
        {
            final FontSpec[] o2 = { EditGroupScreenKt.fontFromResource(R.font.nunito_bold) };
            fontFamily = new FontFamily(ListUtils.asList(o2));
        }
        boldFontFamily = fontFamily;
        FontFamily fontFamily2;
        if (Build.VERSION.SDK_INT >= 26)
        {
            final FontSpec[] o3 = { EditGroupScreenKt.fontFromSettings(new FontWeightWrapper(new FontWeight(550))) };
            fontFamily2 = new FontFamily(ListUtils.asList(o3));
        }
        else
        {
            final FontSpec[] o4 = { EditGroupScreenKt.fontFromResource(R.font.nunito_medium) };
            fontFamily2 = new FontFamily(ListUtils.asList(o4));
        }
        mediumFontFamily = fontFamily2;
        // This must run only after both families are assigned, because touching TypographyStyles
        // here starts its initializer, which reads boldFontFamily and mediumFontFamily.
        // titleLarge, titleMedium, bodyLarge and labelSmall are each passed twice.
        typographyFonts = new Typography(TypographyStyles.titleLarge, TypographyStyles.titleMedium, TypographyStyles.bodyLarge, TypographyStyles.titleLarge, TypographyStyles.titleMedium, TypographyStyles.bodyLarge, TypographyStyles.bodySmall, TypographyStyles.labelSmall, TypographyStyles.overline, TypographyStyles.bodyMedium, TypographyStyles.labelLarge, TypographyStyles.labelSmall, 7);
    }
}
