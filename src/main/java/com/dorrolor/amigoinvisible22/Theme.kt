/*
 * Wraps the app's content in a light Material 3 theme built from AppColors and the app's
 * typography, so Material components inside pick these colours and fonts by default.
 */
package com.dorrolor.amigoinvisible22

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import app.theme.AppColors
import app.theme.AppFonts

@Composable
fun AmigoInvisible22AppTheme(content: @Composable () -> Unit) {
    // Colour roles not set here keep lightColorScheme's defaults.
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = AppColors.primary,
            onPrimary = AppColors.onPrimary,
            secondary = AppColors.secondaryColor,
            onSecondary = AppColors.white,
            background = AppColors.white,
            onBackground = AppColors.textPrimary,
            surface = AppColors.surface,
            onSurface = AppColors.textPrimary,
        ),
        typography = AppFonts.typographyFonts,
        content = content,
    )
}
