/*
 * Builds a click callback for MyPartyViewModel from an ordinal: 0 and 1 call dismissPending, and
 * every other value, negatives included, calls loadNextPage.
 */
package myparty

import com.alderex.ui.myparty.MyPartyViewModel

internal object MyPartyRetryAction {
    operator fun invoke(viewModel: MyPartyViewModel, ordinal: Int): () -> Unit {
        return when (ordinal) {
            0 -> {
                {
                    viewModel.dismissPending()
                }
            }
            1 -> {
                {
                    viewModel.dismissPending()
                }
            }
            else -> {
                {
                    viewModel.loadNextPage()
                }
            }
        }
    }
}
