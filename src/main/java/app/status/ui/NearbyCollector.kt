/*
 * Hands each event from the model's events flow to an AvatarEventCollector.
 */
package app.status.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.avatar.AvatarEventCollector
import com.alderex.ui.status.NearbyViewModel

suspend fun NearbyCollector(
    model: NearbyViewModel,
    snackbarHostState: SnackbarHostState,
    onEvent: (Any?) -> Unit,
    messageState: MutableState<Any?>
): Nothing {
    // Returns Nothing because collecting this flow only ends by cancellation or an exception.
    model.events.collect(AvatarEventCollector(snackbarHostState, onEvent, messageState, 4))
}
