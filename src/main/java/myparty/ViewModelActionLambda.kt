/*
 * Runs an action on a view model chosen by variant. Variant 0 switches the party screen to tab
 * index and loads that tab if needed. Any other value removes the photo at index from the status
 * draft. Both branches retry a read-copy-compareAndSet loop until no other writer has changed the
 * state in between.
 */
package myparty

import androidx.lifecycle.ViewModel
import com.alderex.ui.myparty.MyPartyViewModel
import com.alderex.ui.status.PublishStatusViewModel

class ViewModelActionLambda(
    val viewModel: ViewModel,
    val index: Int,
    val variant: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (variant) {
            0 -> {
                val model = (viewModel as MyPartyViewModel)
                // A tab already in pendingIds is not loaded again, and its loading flag stays
                // false.
                val isNewTab = !model.pendingIds.contains(index)
                var currentState: MyPartyUiState
                do {
                    currentState = model._uiState.value
                } while (!model._uiState
                        .compareAndSet(
                            currentState,
                            currentState.copy(
                                selectedTab = index,
                                isLoading = isNewTab && !MyPartyViewModel.hasItems(
                                    currentState,
                                    index
                                ),
                                isRefreshing = false,
                                error = null,
                            ),
                        )
                )

                // Mask 3 makes the first two parameters take their declared defaults, so the false
                // and 0 passed here are not used. An index outside 0 to 3 loads nothing.
                if (isNewTab) {
                    when (index) {
                        0 -> MyPartyViewModel.`loadTab0$default`(model, false, 0, 3)
                        1 -> MyPartyViewModel.`loadTab1$default`(model, false, 0, 3)
                        2 -> MyPartyViewModel.`loadTab2$default`(model, false, 0, 3)
                        3 -> MyPartyViewModel.`loadTab3$default`(model, false, 0, 3)
                    }
                }
            }

            else -> {
                val uiState = (viewModel as PublishStatusViewModel).state
                do {
                    val currentState = uiState.value
                    // index must lie within selectedPhotos or removeAt throws. The list is copied
                    // again on every retry.
                    val mutablePhotos = currentState.selectedPhotos.toMutableList()
                    mutablePhotos.removeAt(index)
                } while (!uiState.compareAndSet(currentState, currentState.copy(selectedPhotos = mutablePhotos)))
            }
        }
    }
}
