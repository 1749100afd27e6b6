package app.status.ui

import androidx.compose.runtime.MutableIntState
import app.status.ui.FeedTab
import com.alderex.ui.status.FeedViewModel

class PageSelectLambda(private val viewModel: FeedViewModel, private val pageState: MutableIntState, private val kind: Int) : Function1<Any?, Unit> {
    /**
     * With kind 0, p1 must be a FeedTab. With any other kind it must be a Number, or the cast
     * throws.
     */
    override fun invoke(p1: Any?) { when(kind) {
        // onSelectTab (kind=0): FeedTab 参数
        0 -> {
            val tab = p1 as FeedTab
            viewModel.updateTab(tab)
            // Switching tabs always returns to the first page.
            pageState.intValue = 0
        }
        // onPageSwitch (kind=1): Int 参数
        else -> {
            val page = (p1 as Number).toInt()
            pageState.intValue = page
            // page must be a valid index into tabs.
            viewModel.loadFeed(tabs[page].key)
        }
    } }
}
