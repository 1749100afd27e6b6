package app.chat2

import com.alderex.ui.im.ForwardPickerViewModel
import kotlinx.coroutines.CoroutineScope

private class ForwardPickerLoadTask(val viewModel: ForwardPickerViewModel) :
    suspend (CoroutineScope) -> Result<List<*>> {
    override suspend fun invoke(scope: CoroutineScope): Result<List<*>> =
        viewModel.imRepository.loadUnreadStatus()
}
