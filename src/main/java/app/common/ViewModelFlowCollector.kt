package app.common

import app.favorites.ShareLocationLoadSuspendLambda
import com.alderex.ui.myfavorites.ShareLocationPickerViewModel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

/** Hands each value of a view model's source flow to that view model; kind 6: the share-location picker loads again. */
class ViewModelFlowCollector(private val viewModel: Any, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (kind == 6) coroutineScope { ShareLocationLoadSuspendLambda(viewModel as ShareLocationPickerViewModel)(this) }
    }
}
