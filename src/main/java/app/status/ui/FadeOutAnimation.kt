/*
 * Suspends the caller while the given alpha Animatable moves linearly from its current value to 0
 * over a fixed 600 ms, starting at once, whatever value it starts from.
 */
package app.status.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

suspend fun FadeOutAnimation(
    alpha: Animatable<Float, AnimationVector1D>,
) {
    alpha.animateTo(
        targetValue = 0f,
        animationSpec = tween(
            durationMillis = 600,
            delayMillis = 0,
            easing = LinearEasing
        )
    )
}
