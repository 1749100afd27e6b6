package app.profile.ui

import com.alderex.ui.profile.ProfileViewModel
import kotlinx.coroutines.CoroutineScope

 class LoadProfileCoroutine(private val viewModel: ProfileViewModel) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Returns whatever syncBenefits yields; any exception propagates to the caller.
        return viewModel.vipRepository.syncBenefits()
    }
}
