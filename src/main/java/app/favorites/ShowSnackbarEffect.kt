/*
 * Shows the current error message in a snackbar, then clears it from the view model's state so it
 * is not shown again.
 */
package app.favorites

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import com.alderex.ui.myfavorites.MyFavoritesViewModel
import kotlinx.coroutines.flow.update

internal class ShowSnackbarEffect(
  private val snackbarHostState: SnackbarHostState,
  private val viewModel: MyFavoritesViewModel,
  private val uiState: State<MyFavoritesUiState>,
) {

  suspend fun run() {
    val errorMessage = uiState.value.errorMessage
    if (!errorMessage.isNullOrBlank()) {
        snackbarHostState.showSnackbar(
          message = errorMessage,
        )

        // showSnackbar suspends until the snackbar is dismissed, so the message is cleared only
        // afterwards.
        viewModel.mutableUiState.update {
            it.copy(errorMessage = null)
        }
    }
  }
}
