/*
 * Emits a ShowError2 event through the view model's event channel.
 */
package app.chat2

import com.alderex.ui.im.GroupViewModel

/**
 * 发送“请输入群名称”错误事件
 */
suspend fun emitGroupNameRequired(viewModel: GroupViewModel) {
    viewModel.eventChannel.emit(ShowError2("请输入群名称"))
}
