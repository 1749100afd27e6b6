/*
 * Serves two callbacks chosen by kind: kind 0 reads the argument as a tab index and drives a
 * CreatePartyViewModel, while other kinds read it as a float for a MutableFloatState. Target and
 * state arrive untyped and are cast at each call, so a mismatched pairing throws
 * ClassCastException.
 */
package app.party.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import com.alderex.ui.party.CreatePartyViewModel

public class PageChangeHandler(
    page: Int,
    target: Any,
    floatState: State<*>,
    kind: Int) : Function1<Any, Unit> {
    private val kind: Int

    private val page: Int

    private val target: Any

    private val state: State<*>

    init {
        this.kind = kind
        this.page = page
        this.target = target
        this.state = floatState
    }

    public override operator fun invoke(it: Any) {
        when(this.kind) {
            // Tab selection: switch the view model's step unless it is already current
            0 -> {
                val n: Int = (it as Number).toInt()
                // Example: on page 0, index 1 with a presetGroupId clears the selected friends
                // instead of calling setCount(1); an index equal to page, or one outside 0 and 1,
                // does nothing.
                if (n == 0 && this.page != 0) {
                    (this.target as CreatePartyViewModel).setCount(0)
                } else if (n == 1 && this.page != 1) {
                    if ((state.value as CreatePartyUiState).presetGroupId != null) {
                        (this.target as CreatePartyViewModel).setSelectedFriends(emptyList<Long>(), emptyList<String>())
                    } else {
                        (this.target as CreatePartyViewModel).setCount(1)
                    }
                }
            }
            // Pager offset: only record it while this page is the current one
            else -> {
                val p: Float = (it as Number).toFloat()
                if (this.page == (this.target as PagerState).currentPage) (state as MutableFloatState).floatValue = p
            }
        }
    }
}
