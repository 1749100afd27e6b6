/*
 * Supplies the padded body of the login screen. It either skips when the padding has not changed,
 * or runs LoginContent with the current UI state and handlers that forward to the auth view model,
 * wrapped in trace events when tracing is on.
 */
package app.ui.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.alderex.ui.auth.AuthViewModel
import kotlin.jvm.internal.Lambda

class LoginContentLambda(
        val model: AuthViewModel,
        val onNavigate: (String) -> Unit,
        val state: State<LoginUiState>
) : Lambda<Unit>(3), Function3<PaddingValues, Composer, Int, Unit> {

        override fun invoke(values: PaddingValues, composer: Composer, flags: Int) {
                var changed = flags
                // Record whether the padding changed since the last composition
                if ((changed and 0xe) == 0) {
                        // Bits 1-3 describe the padding argument: 4 marks it changed and 2
                        // unchanged. The composer is asked only when the caller left those bits
                        // empty.
                        changed = changed or if (composer.changed(values)) 4 else 2
                }
                // 18 under mask 0x5b means the padding was reported unchanged with bit 0 clear, so
                // while the composer is skipping, the previous output is kept.
                if ((changed and 0x5b) == 18 && composer.skipping) {
                        composer.skipToGroupEnd()
                } else {
                        if (isTraceInProgress()) {
                                traceEventStart(
                                        791309696,
                                        changed,
                                        -1,
                                        "com.alderex.ui.auth.LoginScreen.<anonymous> (LoginScreen.kt:234)"
                                )
                        }
                        // state.value is read inside the body, so each run passes the latest
                        // LoginUiState.
                        val body: @Composable () -> Unit = {
                                LoginContent(
                                        Modifier.padding(values),
                                        state.value,
                                        { model.setPhone(it) },
                                        { model.setCode(it) },
                                        { model.requestCode() },
                                        { model.login() },
                                        // The agreement links are 0 (service) and 1 (privacy); the route takes their names.
                                        { onNavigate(if (it == 0) "service" else "privacy") },
                                )
                        }
                        // The body is invoked directly with this composer and changed flags 0,
                        // placing LoginContent in the current composition without change
                        // information of its own.
                        @Suppress("UNCHECKED_CAST")
                        (body as (Composer, Int) -> Unit).invoke(composer, 0)
                        if (isTraceInProgress()) {
                                traceEventEnd()
                        }
                }
        }
}
