package app.social.ui

import com.alderex.ui.social.QrcodeViewModel
import kotlinx.coroutines.flow.update

internal class QrcodeProfileLoadCoroutine(val viewModel: QrcodeViewModel) {
    suspend operator fun invoke(): Any? = with(viewModel) {
        val result = userRepository.refreshMembers()
                        // A failed refresh leaves state untouched. A null nickname becomes an
                        // empty string, and the avatar is passed through unchanged.
                        result.getOrNull()?.let { freshMembers ->
                            _state.update {
                                it.copy(
                                    userNickname = freshMembers.nickname ?: "",
                                    userAvatar = freshMembers.avatarUrl
                                )
                            }
                        }
    }
}
