package app.chat2

import com.alderex.ui.im.GroupViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** When the session ends, the group list stops loading and drops its error (GroupEventCollector kind 2). */
class GroupViewModelCollector(
    private val viewModel: GroupViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val collector = GroupEventCollector(viewModel, 2)
        viewModel.sessionManager.events.collect { collector.emit(Unit) }
    }
}
