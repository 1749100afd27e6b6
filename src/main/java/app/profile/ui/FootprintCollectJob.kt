package app.profile.ui

import com.alderex.ui.profile.FootprintViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * 持续收集会话事件并交给 [FootprintViewModel] 处理；收集不会正常结束。
 */
fun fetchFootprints(viewModel: FootprintViewModel): suspend CoroutineScope.() -> Unit = {
    viewModel.sessionManager.events.collect { event ->
        viewModel.onSessionEvent(event)
    }
}
