/*
 * Role names for the group detail screen. Each is a getter that reads AppColors or
 * TypographyStyles on every access, so it holds no value of its own and follows any change there.
 */
package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

// The group detail's names for theme values.

/** Action cards: plain, enabled (the main action) and locked (premium only). */
val ActionBackgroundColor: Color get() = AppColors.itemBackground
val ActionContentColor: Color get() = AppColors.primary
val EnabledBackgroundColor: Color get() = AppColors.primary
val EnabledContentColor: Color get() = AppColors.onPrimary
/**
 * The locked card pairs color4 with amber instead of the primary colours.
 */
val LockedBackgroundColor: Color get() = AppColors.color4
val LockedContentColor: Color get() = AppColors.amber
val ActionTextStyle: TextStyle get() = TypographyStyles.labelMedium

/** The group card, drawn on the primary colour. */
val GroupTextColor: Color get() = AppColors.onPrimary
/**
 * GroupTextColor and HighlightColor both resolve to onPrimary.
 */
val HighlightColor: Color get() = AppColors.onPrimary
val GroupTitleStyle: TextStyle get() = TypographyStyles.titleLarge
val InfoTextStyle: TextStyle get() = TypographyStyles.labelLarge
val MessageTextStyle: TextStyle get() = TypographyStyles.bodySmall

/** The white parts below the card. */
val ContentBackgroundColor: Color get() = AppColors.surface
val SectionBackgroundColor: Color get() = AppColors.surface
val DividerColor: Color get() = AppColors.divider
