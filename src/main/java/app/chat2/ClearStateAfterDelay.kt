/*
 * Suspends for two seconds and then clears a non-null string state; a null state returns at once.
 */
package app.chat2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class ClearStateAfterDelay(private val state: MutableState<String?>) {
    suspend operator fun invoke() {
        if (state.value != null) {
            delay(2000L)
            state.value = null
        }
    }
}
