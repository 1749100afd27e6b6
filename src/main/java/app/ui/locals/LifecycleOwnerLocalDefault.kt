/*
 * Declares a static composition local for LifecycleOwner that throws when no provider supplies a
 * value.
 */
package app.ui.locals

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.LifecycleOwner

val LocalLifecycleOwner = staticCompositionLocalOf<LifecycleOwner> {
    error("CompositionLocal LocalLifecycleOwner not present")
}
