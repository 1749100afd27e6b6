/*
 * Finishes the start-up span, then reads the theme view model's three state flows. It maps the
 * stored mode and font level to a dark flag and a text scale, and passes them with the color theme
 * to AppTheme.
 */
package com.alderex

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import app.main.MainContent
import app.theme.AppTheme
import com.alderex.ui.theme.ThemeViewModel
import io.sentry.ISpan
import io.sentry.SpanStatus

/**
 * The activity's root: finishes the UI set-up span and shows the app in its theme (the body of
 * kind 2 of app.composables.ComposeLambda, which calls this).
 */
@Composable
fun MainContent(startupSpan: ISpan?, activity: MainActivity) {
    val sentrySpan0 = startupSpan
    sentrySpan0?.finish(SpanStatus.OK)
    val act = activity
    val tm: ThemeViewModel = act.themeViewModel
    val stateOfSectionModeState0 = tm.themeMode.collectAsState()
    val stateOfPage0 = tm.fontScaleLevel.collectAsState()
    val stateOfDarkModeState0 = tm.colorTheme.collectAsState()
    val darkModeState = stateOfDarkModeState0.value

    val isSystemInDarkTheme0 = isSystemInDarkTheme()

    val unbox: Int = stateOfSectionModeState0.value
    // Mode 0 is light and 1 is dark; any other value follows the system setting.
    val isDark = when (unbox) {
        0 -> false
        1 -> true
        else -> isSystemInDarkTheme0
    }

    val unbox2: Int = stateOfPage0.value
    // Levels 0, 1 and 2 give scales 1.0, 1.15 and 1.3; any other level falls back to 1.0.
    val scale = when (unbox2) {
        0 -> 1.0f
        1 -> 1.15f
        2 -> 1.3f
        else -> 1.0f
    }

    AppTheme(
        isDark,
        false,
        scale,
        darkModeState,
        MainContent(act),
        currentComposer,
        0x6030,
        0x0
    )
}
