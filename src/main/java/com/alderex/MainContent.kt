package com.alderex

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.composables.ComposeLambda
import io.sentry.ISpan

/**
 * The activity's root: finishes the UI set-up span and shows the app in its theme; the body is
 * the compiled root lambda, kind 2 of [ComposeLambda].
 */
@Composable
fun MainContent(startupSpan: ISpan?, activity: MainActivity) {
    ComposeLambda(2, startupSpan, activity).invoke(currentComposer, 0)
}
