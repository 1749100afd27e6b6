/*
 * Emits a ShowError2 event telling the user to select at least one member.
 */
package app.chat2

import com.alderex.ui.im.GroupViewModel

internal suspend fun noMemberSelected(viewModel: GroupViewModel) {
    viewModel.eventChannel.emit(ShowError2("请至少选择一位成员"))
}
