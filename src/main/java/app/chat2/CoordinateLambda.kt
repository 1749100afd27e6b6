/*
 * A composable callable that draws StaticMapFallback at the stored latitude and longitude.
 */
package app.chat2

import androidx.compose.runtime.Composable

class CoordinateLambda(
    val latitude: Double,
    val longitude: Double,
    val flags: Int,
) {

    @Composable
    operator fun invoke() {
        StaticMapFallback(latitude, longitude)
    }
}
