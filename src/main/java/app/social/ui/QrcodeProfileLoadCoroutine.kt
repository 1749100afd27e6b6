/*
 * Calls userRepository.refreshMembers and copies the returned nickname and avatar URL into
 * QrcodeViewModel's state.
 */
package app.social.ui

import com.alderex.ui.social.QrcodeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class QrcodeProfileLoadCoroutine(val viewModel: QrcodeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = with(viewModel) {
        val result = userRepository.refreshMembers()
                        // A failed refresh leaves state unchanged and reports nothing; a null
                        // nickname is stored as an empty string, and the avatar is copied as
                        // returned.
                        result.getOrNull()?.let { freshMembers ->
                            state.update {
                                it.copy(
                                    userNickname = freshMembers.nickname ?: "",
                                    userAvatar = freshMembers.avatarUrl
                                )
                            }
                        }
    }
}
