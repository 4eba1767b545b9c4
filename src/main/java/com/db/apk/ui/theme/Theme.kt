/*
 * Wraps content in a Material 3 theme that always uses the dark scheme and the custom Typography.
 * Outside preview mode, it also sets the hosting Activity's status bar to the primary color with
 * light icons.
 */
package com.db.apk.ui.theme

import android.app.Activity

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

private val DarkColorScheme = darkColorScheme(
    primary = Grey900,
    secondary = Orange,
    background = DarkGray900,
)

@Composable
fun GGBET_UKTheme(content: @Composable () -> Unit) {

    val colorScheme = DarkColorScheme
    val view = LocalView.current

    if (!view.isInEditMode) {
        // Runs after every successful composition; the cast throws if the view's context is not
        // itself an Activity.
        SideEffect {
            val window = (view.context as Activity).window
            window.statusBarColor = colorScheme.primary.toArgb()
            WindowCompat.getInsetsController(window, view).apply {
                isAppearanceLightStatusBars = false
            }
        }
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}
