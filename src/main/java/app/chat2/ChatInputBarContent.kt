/*
 * Draws a chat input bar as a callable composable: one row that switches between a row of action
 * buttons and a multi-line text field, followed by an optional add button. Which side shows is
 * decided by voiceModeState, a caller-owned state holder that the optional toggle button flips.
 * Typed text goes through inputValue, also owned by the caller. Each edit is written there before
 * onTextChange is called, so the field and the caller always see the same value. Which buttons
 * appear, and how the emoji glyph is coloured, come from the plain flags passed in when the object
 * is built.
 */
package app.chat2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Keyboard
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alderex.R
import app.theme.AppThemeColors
import app.theme.SpacingScale

/**
 * Implementing the composable function type lets an instance be passed wherever a composable
 * lambda is expected. The plain Boolean and Color fields are fixed for this instance.
 * voiceModeState and inputValue are MutableState holders, so reading them in invoke makes the bar
 * recompose when the caller or this bar changes them.
 */
internal class ChatInputBarContent(
    val voiceMode: Boolean,
    val voiceModeState: MutableState<Boolean>,
    val enabled: Boolean,
    val color: Color,
    val onMenuClick: () -> Unit,
    val onEmojiClick: () -> Unit,
    val onAttachClick: () -> Unit,
    val onPlusClick: () -> Unit,
    val expanded: Boolean,
    val onFocused: () -> Unit,
    val themeColors: AppThemeColors,
    val maskInput: Boolean,
    val onTextChange: (TextFieldValue) -> Unit,
    val onEmojiClickAction: () -> Unit,
    val showSendButton: Boolean,
    val onSendClick: () -> Unit,
    val showAddButton: Boolean,
    val onAddClick: () -> Unit,
    val inputValue: MutableState<TextFieldValue>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The Column holds a single Row.
        Column {
            // 输入行
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 语音/键盘切换按钮
                if (voiceMode) {
                    // The toggle is drawn only when voiceMode is true. Tapping it inverts
                    // voiceModeState, and the icon shows the mode you would switch to: a keyboard
                    // while voiceModeState is true, a microphone otherwise.
                    Box(
                        modifier = Modifier
                            .size(36.dp)
                            .clickable { voiceModeState.value = !voiceModeState.value },
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = if (voiceModeState.value) Icons.Default.Keyboard else Icons.Default.Mic,
                            contentDescription = if (voiceModeState.value) "切换到文字输入" else "切换到语音输入",
                            modifier = Modifier.size(22.dp),
                            tint = themeColors.textSecondary
                        )
                    }

                    // This spacer belongs to the toggle, so it is left out together with the
                    // toggle.
                    Spacer(modifier = Modifier.width(SpacingScale.small))
                }

                // 左侧：语音模式时显示功能按钮（菜单、表情、附件、+），键盘模式时显示纯文字输入框
                if (voiceModeState.value) {
                    // The branch reads voiceModeState alone, not voiceMode, so the action row
                    // still shows when the toggle is hidden but the state is true. weight(1f)
                    // gives this side all the width left after the fixed-size buttons.
                    ChatActionRow(
                        enabled = enabled,
                        color = color,
                        onMenuClick = onMenuClick,
                        onEmojiClick = onEmojiClick,
                        onAttachClick = onAttachClick,
                        onPlusClick = onPlusClick,
                        modifier = Modifier.weight(1f)
                    )
                } else {
                    // Reading the state here ties recomposition to text changes.
                    val inputText = inputValue.value
                    // The field is controlled, so onValueChange must store the new value in
                    // inputValue, or the typed text would not appear. With maxLines 4 and heightIn
                    // 44 to 120 dp, the field grows with its text up to four lines and never gets
                    // taller than 120 dp. onFocused runs only when focus is gained while expanded
                    // is true. MaskTransformation is applied only when maskInput is set.
                    OutlinedTextField(
                        value = inputText,
                        onValueChange = {
                            inputValue.value = it
                            onTextChange(it)
                        },
                        modifier = Modifier
                            .weight(1f)
                            .heightIn(min = 44.dp, max = 120.dp)
                            .onFocusChanged { focusState: FocusState ->
                                if (focusState.isFocused && expanded) onFocused()
                            },
                        singleLine = false,
                        maxLines = 4,
                        textStyle = MaterialTheme.typography.bodyMedium,
                        placeholder = EmptyContent.placeholder,
                        visualTransformation = if (maskInput) MaskTransformation(themeColors.primary) else VisualTransformation.None,
                        shape = RoundedCornerShape(22.dp),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedContainerColor = themeColors.surface,
                            unfocusedContainerColor = themeColors.surface,
                            focusedBorderColor = themeColors.primary,
                            unfocusedBorderColor = themeColors.border
                        )
                    )

                    // 表情按钮（始终在右侧显示）
                    Spacer(modifier = Modifier.width(SpacingScale.small))

                    // This button calls onEmojiClickAction, not the onEmojiClick given to the
                    // action row, so the two modes can react differently to an emoji tap.
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .clip(CircleShape)
                            .clickable(onClick = onEmojiClickAction),
                        contentAlignment = Alignment.Center
                    ) {
                        // The glyph uses the primary colour while expanded is true and the
                        // secondary text colour otherwise.
                        Text(
                            text = "😊",
                            color = if (expanded) themeColors.primary else themeColors.textSecondary,
                            fontSize = 24.sp
                        )
                    }

                    // 发送按钮
                    if (showSendButton) {
                        // The send button exists only in text-field mode, and only when
                        // showSendButton is true. Its spacer is inside the same condition, so no
                        // gap is left behind when it is hidden.
                        Spacer(modifier = Modifier.width(SpacingScale.small))

                        Box(
                            modifier = Modifier
                                .size(40.dp)
                                .background(themeColors.primary, CircleShape)
                                .clickable(onClick = onSendClick),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.Send,
                                contentDescription = stringResource(R.string.im_send),
                                modifier = Modifier.size(20.dp),
                                tint = themeColors.onPrimary
                            )
                        }
                    }
                }

                // 更多按钮
                if (showAddButton) {
                    // The add button sits outside the mode branch, so it appears in both modes
                    // whenever showAddButton is true.
                    Spacer(modifier = Modifier.width(SpacingScale.small))

                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .background(themeColors.primary, CircleShape)
                            .clickable(onClick = onAddClick),
                        contentAlignment = Alignment.Center
                    ) {
                        // The accessibility label comes from a string resource, unlike the
                        // hard-coded labels on the toggle icon.
                        Icon(
                            imageVector = Icons.Default.Add,
                            contentDescription = stringResource(R.string.im_more),
                            modifier = Modifier.size(22.dp),
                            tint = themeColors.onPrimary
                        )
                    }
                }
            }
        }
    }
}
