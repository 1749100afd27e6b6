/*
 * Listens for taps on a pointer input scope. Outside a cooldown window it shows a dialog, starts a
 * new countdown and increments tick each time.
 */
package app.chat2

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.state.Context

private class PreviewTapHandler(private val pointerScope: PointerInputScope,
                                private val ctx: Context,
                                private val showDialog: MutableState<Boolean>,
                                private val buttonTimerEndMs: MutableLongState,
                                private val tick: MutableState<Int>)
{
    suspend fun run() {
        this.pointerScope.detectTapGestures {
            // A tap acts only once the Long read from ctx passes buttonTimerEndMs. It then sets
            // the end time countdownSeconds past the wall clock, so a value of 5 adds 5000 ms.
            if (ctx.get<Long>() > buttonTimerEndMs.longValue) {
                showDialog.value = true
                buttonTimerEndMs.longValue = System.currentTimeMillis() + countdownSeconds * 1000
                tick.value = tick.value.inc()
            }
        }
    }
}
