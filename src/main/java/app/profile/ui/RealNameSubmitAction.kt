/*
 * Suspending block that passes the state's real name and ID card number to the user repository's
 * addMember and returns its Result unchanged.
 */
package app.profile.ui

import com.alderex.ui.profile.RealNameAuthViewModel
import kotlinx.coroutines.CoroutineScope

/** 提交实名认证信息 */
internal class RealNameSubmitAction(private val viewModel: RealNameAuthViewModel, private val request: RealNameAuthUiState) : suspend (CoroutineScope) -> Result<Any?> {
    override suspend fun invoke(scope: CoroutineScope): Result<Any?> {
        return viewModel.userRepository.addMember(request.realName, request.idCardNo)
    }
}
