/*
 * Suspends while animating the given float to 60 over a 600 ms tween.
 */
package app.status.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween

internal suspend fun FloatAnimationCoroutine(animatable: Animatable<Float, *>) {
    animatable.animateTo(60f, tween(600))
}
