/*
 * Emits a ShowError2 event carrying a fixed prompt on the view model's event channel.
 */
package app.chat2

import com.alderex.ui.im.GroupViewModel

suspend fun requestGroupName(viewModel: GroupViewModel) = viewModel.eventChannel.emit(ShowError2("请输入群名称"))
