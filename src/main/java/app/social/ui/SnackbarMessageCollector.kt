/*
 * Feeds the scan view model's events into a FriendRequestResultEffect, which is built from the
 * snackbar host, the optional result callback and the scanning flag.
 */
package app.social.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.alderex.ui.social.ScanAddFriendViewModel

private class SnackbarMessageCollector(
  private val viewModel: ScanAddFriendViewModel,
  private val snackbarHostState: SnackbarHostState,
  private val onResult: (suspend (message: String, navigateUserId: String?) -> Unit)?,
  private val isScanning: MutableState<Boolean>
) {

  /**
   * Suspends until the events flow completes or the calling coroutine is cancelled.
   */
  suspend fun collect() {
    viewModel.events.collect(
      FriendRequestResultEffect(
        snackbarHostState = snackbarHostState,
        onResult = onResult,
        isScanning = isScanning
      )
    )
  }
}
