/*
 * Maps a chat id, title, subtitle, selection callback and view model onto the forward-picker
 * screen's named parameters.
 */
package app.chat2

import androidx.compose.runtime.Composable
import com.alderex.ui.im.ForwardPickerViewModel

@Composable
fun ForwardPickerContent(
    chatId: Long,
    title: String,
    subtitle: String,
    onSelect: () -> Unit,
    viewModel: ForwardPickerViewModel
) = ForwardPickerScreen(chatId = chatId, chatTitle = title, chatAvatarUrl = subtitle, onSelect = onSelect, viewModel = viewModel)
