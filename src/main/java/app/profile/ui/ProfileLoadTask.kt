/*
 * Coroutine body that creates a type-2 invitation for the target user through the view model's
 * repository. Both outcomes are reported on the view model's event flow, as a message on success
 * or as error text on failure.
 */
package app.profile.ui

import app.cache.ImageCompressor
import com.alderex.ui.profile.ProfileViewerViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * 在 ProfileViewerViewModel 中发起邀请（类型 2）的协程体，成功或失败都通过事件流通知界面。
 *
 * @param viewModel ProfileViewerViewModel
 * @param userId 目标用户 ID
 * @param keyword 附带的文本（为空白时传 null）
 */
class ProfileLoadTask(
    private val viewModel: ProfileViewerViewModel,
    private val userId: Long,
    private val keyword: String?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Null or blank text, such as "   ", becomes null; any other text is passed as given,
        // untrimmed.
        val ctx = keyword.takeIf { !it.isNullOrBlank() }
        val result = viewModel.invitationRepository.createInvitation(0L, userId, 2, ctx)
        // On failure, the error text comes from errorMessageOf, given a fixed retry prompt and the
        // exception.
        result.fold(
            onSuccess = {
                viewModel.mutableEvents.emit(ShowMessage())
            },
            onFailure = { e ->
                viewModel.mutableEvents.emit(ShowError2(ImageCompressor.INSTANCE.errorMessageOf("出了点小问题，请重试", e)))
            }
        )
    }
}
