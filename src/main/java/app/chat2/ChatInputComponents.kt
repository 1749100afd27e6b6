/*
 * Stateless Compose pieces for a chat input area: a bar that switches between a text field and a
 * press-to-talk button, a grid of attachment shortcuts, the press-to-talk button with its drag
 * gestures, and an editor for transcribed voice text. Every action leaves through a caller
 * callback, and the only local state is what each composable remembers: the mode and caret value
 * in ChatInputBar, and the press position and drag classification in VoiceRecordButton. In voice
 * mode ChatInputBar hosts VoiceRecordButton and passes the recording callbacks through unchanged,
 * while AttachmentPanel builds its grid from AttachPanelItem. All colors come from
 * LocalThemeColors.
 */
package app.chat2

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.AddCircleOutline
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material.icons.filled.CardMembership
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.CurrencyExchange
import androidx.compose.material.icons.filled.Discount
import androidx.compose.material.icons.filled.EmojiEmotions
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Keyboard
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.RecordVoiceOver
import androidx.compose.material.icons.filled.VideoChat
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.WhereDrunkColors.LocalThemeColors

/**
 * 独立可复用的 Composable 函数（无 VM 依赖）。
 */

@Composable
fun ChatInputBar(
    inputText: String,
    enabled: Boolean,
    hasVoicePlugin: Int,
    voiceMode: Boolean = false,
    isEmojiPanelVisible: Boolean,
    isMultiLine: Boolean = false,
    isRecording: Boolean = false,
    recordDuration: Long = 0L,
    onInputChange: (String) -> Unit,
    onSend: () -> Unit,
    onMoreClick: () -> Unit,
    onEmojiClick: () -> Unit,
    onHideEmojiPanel: () -> Unit,
    onStartRecord: () -> Unit,
    onStopAndSend: () -> Unit,
    onCancelRecord: () -> Unit,
    onTranscribeAndEdit: () -> Unit = {}
) {
    // Remembered with voiceMode as its key, so a new voiceMode from the caller resets the mode to
    // !voiceMode. Local toggles from the switch button last only until voiceMode changes again.
    var isTextMode by remember(voiceMode) { mutableStateOf(!voiceMode) }
    // TextFieldValue 管理光标位置
    var tfv by remember { mutableStateOf(TextFieldValue(inputText)) }
    // Holds the last inputText this composable has seen. The check below then rebuilds tfv only
    // when the caller's text really changes, not on every recomposition, because rebuilding tfv
    // each time would keep throwing away the caret and selection.
    var lastInput by remember { mutableStateOf(inputText) }
    // 外部 inputText 变化时同步，光标置尾
    if (inputText != lastInput) {
        // The guard ensures this state write during composition happens once per change. The next
        // recomposition sees the two values equal and skips the block.
        lastInput = inputText
        // An outside change places the caret after the last character. For example, if the caller
        // clears the text to "" after sending, tfv becomes empty with the caret at 0.
        tfv = TextFieldValue(inputText, TextRange(inputText.length))
    }

    // The surface and its shadow lie behind the whole bar, in both text and voice mode.
    Surface(
        color = LocalThemeColors.current.surface,
        shadowElevation = 6.dp
    ) {
        // Left to right, the row holds the mode switch, then either the text controls or the voice
        // button (each takes the remaining width with weight 1f), then the more button, which
        // appears only in text mode.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 6.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 左侧：模式切换按钮（微信风格 36dp 圆角方块 + 旋转动画）
            val modeSwitchRotation by androidx.compose.animation.core.animateFloatAsState(
                targetValue = if (!isTextMode) 360f else 0f,
                animationSpec = tween(300),
                label = "modeRotation"
            )
            // A click flips the mode and hides the emoji panel. It also rebuilds tfv from its text,
            // which drops selection and composition, and the caret goes to the end of the text.
            // The rotation target is 360° or 0°, a whole turn, so the icon only spins during the
            // 300 ms tween and always ends upright.
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(androidx.compose.foundation.shape.RoundedCornerShape(8.dp))
                    .background(LocalThemeColors.current.cardBg)
                    .clickable(onClick = {
                        isTextMode = !isTextMode
                        onHideEmojiPanel()  // 隐藏表情面板
                        tfv = TextFieldValue(tfv.text, TextRange(tfv.text.length))  // 切换模式时重置输入框状态
                    })
                    .graphicsLayer { rotationZ = modeSwitchRotation },
                contentAlignment = Alignment.Center
            ) {
                // The icon shows the mode a click switches to: Mic while typing, Keyboard while in
                // voice mode.
                Icon(
                    if (isTextMode) Icons.Default.Mic else Icons.Default.Keyboard,
                    contentDescription = if (isTextMode) "切换到语音" else "切换到键盘",
                    modifier = Modifier.size(18.dp),
                    tint = LocalThemeColors.current.textSecondary
                )
            }
            Spacer(Modifier.width(6.dp))

            // 文字模式：输入框 + 表情 + 发送 + 更多
            if (isTextMode) {
                // 输入框 + 表情按钮
                Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.Bottom) {
                    // 输入框
                    OutlinedTextField(
                        value = tfv,
                        onValueChange = { tfv = it; onInputChange(it.text) },
                        placeholder = { Text("输入消息...", fontSize = 13.sp, color = LocalThemeColors.current.textSecondary) },
                        modifier = Modifier.weight(1f),
                        shape = androidx.compose.foundation.shape.RoundedCornerShape(18.dp),
                        singleLine = !isMultiLine,
                        maxLines = 6,
                        enabled = enabled,
                        textStyle = LocalTextStyle.current.copy(fontSize = 13.sp),
                        keyboardOptions = KeyboardOptions(
                            imeAction = androidx.compose.ui.text.input.ImeAction.Send,
                            keyboardType = KeyboardType.Text
                        ),
                        keyboardActions = KeyboardActions(
                            onSend = { onSend() }
                        )
                    )
                    Spacer(Modifier.width(4.dp))
                    // One button serves both directions. It reads isEmojiPanelVisible to choose
                    // between the hide and show callbacks, and the icon below follows the same
                    // flag, so it shows a keyboard while the panel is open.
                    IconButton(
                        onClick = {
                            if (isEmojiPanelVisible) {
                                onHideEmojiPanel()  // 表情面板已显示时点击隐藏
                            } else {
                                onEmojiClick()       // 点击时显示表情面板
                            }
                        },
                        modifier = Modifier.size(36.dp)
                    ) {
                        Icon(
                            if (isEmojiPanelVisible) Icons.Default.Keyboard else Icons.Default.EmojiEmotions,
                            contentDescription = if (isEmojiPanelVisible) "切换回键盘" else "表情",
                            modifier = Modifier.size(20.dp),
                            tint = LocalThemeColors.current.textSecondary
                        )
                    }
                }
                // 发送按钮：仅多行模式显示
                if (isMultiLine) {
                    // A visible send button exists only in multi-line mode. In single-line mode,
                    // sending happens only through the IME Send action set in keyboardActions
                    // above.
                    Spacer(Modifier.width(4.dp))
                    // Here the send button follows enabled, like the text field. When it is
                    // disabled it ignores taps and its tint switches to textSecondary.
                    IconButton(onClick = onSend, enabled = enabled, modifier = Modifier.size(36.dp)) {
                        // The -30° rotation only tilts the glyph. It has no effect on layout size
                        // or on the touch target.
                        Icon(Icons.AutoMirrored.Filled.Send, contentDescription = "发送",
                            modifier = Modifier.size(16.dp).rotate(-30f),
                            tint = if (enabled) LocalThemeColors.current.primary else LocalThemeColors.current.textSecondary)
                    }
                }
            } else {
                // 语音模式：按住说话（微信风格平滑过渡）
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .animateContentSize(
                            animationSpec = tween(200)
                        )
                ) {
                    // The content lambda uses its own recording argument, not isRecording. Both
                    // states share one content key, so the same button stays composed across a
                    // change and a press in progress keeps its gesture handling.
                    AnimatedContent(
                        targetState = isRecording,
                        contentKey = { Unit },
                        transitionSpec = {
                            (fadeIn(tween(200)) + slideInVertically(tween(200)) { it / 3 }) togetherWith
                                    (fadeOut(tween(200)) + slideOutVertically(tween(200)) { -it / 3 })
                        },
                        label = "voiceModeAnim"
                    ) { recording ->
                        VoiceRecordButton(
                            isRecording = recording,
                            recordDuration = recordDuration,
                            onStartRecord = onStartRecord,
                            onStopAndSend = onStopAndSend,
                            onCancelRecord = onCancelRecord,
                            onTranscribeAndEdit = onTranscribeAndEdit
                        )
                    }
                }
            }

            // + 更多
            if (isTextMode) {
                // The more button is left out in voice mode, so the voice button gets that width
                // as well.
                Spacer(Modifier.width(4.dp))
                IconButton(onClick = onMoreClick, modifier = Modifier.size(36.dp)) {
                    Icon(
                        Icons.Default.AddCircleOutline,
                        contentDescription = "更多",
                        modifier = Modifier.size(20.dp),
                        tint = LocalThemeColors.current.textSecondary
                    )
                }
            }
        }
    }
}

/**
 * Two rows of five items, each spread evenly across the width. Only album, camera and location get
 * available = true and a real callback. The other seven get false and an empty lambda, so they
 * appear dimmed and do nothing when tapped.
 */
@Composable
fun AttachmentPanel(
    hasVoicePlugin: Int,
    onPickImage: () -> Unit,
    onOpenCamera: () -> Unit,
    onPickLocation: () -> Unit,
    onDismiss: () -> Unit
) {
    val hasVoice = hasVoicePlugin >= 2
    Surface(color = LocalThemeColors.current.surface, shadowElevation = 0.dp) {
        // 宫格排列：
        // Row1: 相册, 拍摄, 视频, 实时对讲, 视频通话
        // Row2: 位置, 转账, 红包, 礼物, 卡券
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 20.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // Image and camera pass the caller's lambdas straight through as the click
                // handler.
                AttachPanelItem(Icons.Default.Image, "相册", true, onPickImage)
                AttachPanelItem(Icons.Default.CameraAlt, "拍摄", true, onOpenCamera)
                // The video and both call items are shown but disabled, so their empty lambdas
                // never run.
                AttachPanelItem(Icons.Default.Videocam, "视频", false) {}
                AttachPanelItem(Icons.Default.RecordVoiceOver, "实时对讲", false) {}
                AttachPanelItem(Icons.Default.VideoChat, "视频通话", false) {}
            }
            Spacer(Modifier.height(20.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // This lambda only forwards to onPickLocation. It behaves the same as passing the
                // callback directly.
                AttachPanelItem(Icons.Default.LocationOn, "位置", true) {
                    onPickLocation()
                }
                // Transfer, red packet, gift and coupon are shown but disabled, like the items in
                // the first row.
                AttachPanelItem(Icons.Default.CurrencyExchange, "转账", false) {}
                AttachPanelItem(Icons.Default.CardGiftcard, "红包", false) {}
                AttachPanelItem(Icons.Default.CardMembership, "礼物", false) {}
                AttachPanelItem(Icons.Default.Discount, "卡券", false) {}
            }
        }
    }
}

/**
 * An item is one column with a tinted 60 dp rounded square around the icon and a label below it.
 * Its available flag controls both how it looks and whether it takes clicks.
 */
@Composable
fun AttachPanelItem(icon: ImageVector, label: String, available: Boolean = true, onClick: () -> Unit) {
    // The alpha multiplies everything in the column, so an unavailable item has its icon,
    // background and label all drawn at 35%.
    val alpha = if (available) 1f else 0.35f
    // Padding comes after clickable, so the 4 dp above and below falls inside the touch area. When
    // available is false, clickable is disabled and onClick never runs.
    Column(horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.graphicsLayer(alpha = alpha)
            .clickable(enabled = available, onClick = onClick).padding(horizontal = 0.dp, vertical = 4.dp)) {
        Box(
            modifier = Modifier.size(60.dp)
                .background(LocalThemeColors.current.primary.copy(alpha = 0.12f), RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.Center
        ) {
            // The label doubles as the icon's content description, so each item has an accessible
            // name even when it is disabled.
            Icon(icon, contentDescription = label, modifier = Modifier.size(28.dp), tint = LocalThemeColors.current.primary)
        }
        Spacer(Modifier.height(8.dp))
        Text(
            label, style = MaterialTheme.typography.labelSmall,
            color = LocalThemeColors.current.textSecondary
        )
    }
}

/**
 * 按住说话按钮的手势状态
 */
internal enum class GestureResult { NORMAL, UP_CANCEL, RIGHT_UP_TO_TEXT }

/**
 * A press starts recording immediately, and the release ends it with exactly one of three
 * callbacks, picked by where the finger was last dragged. The caller's isRecording flag decides
 * whether the recording or idle content is shown, while gestureState decides colors and hint text
 * during the drag.
 */
@Composable
fun VoiceRecordButton(
    isRecording: Boolean,
    recordDuration: Long,
    onStartRecord: () -> Unit,
    onStopAndSend: () -> Unit,
    onCancelRecord: () -> Unit,
    onTranscribeAndEdit: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The press position in the box's own pixel coordinates. The right-up test compares against
    // it, but the cancel test does not.
    var downPos by remember { mutableStateOf(Offset.Zero) }
    // Written by the gesture coroutine and read during composition, so each reclassification
    // recomposes the colors and the hint. It is reset only when the next press starts.
    var gestureState by remember { mutableStateOf(GestureResult.NORMAL) }

    // Gesture states are checked first, so a drag classification wins over the recording color.
    // The plain cardBg appears only when the state is NORMAL and isRecording is false.
    val bgColor = when {
        gestureState == GestureResult.UP_CANCEL -> LocalThemeColors.current.statusError.copy(alpha = 0.15f)
        gestureState == GestureResult.RIGHT_UP_TO_TEXT -> LocalThemeColors.current.statusWarning.copy(alpha = 0.15f)
        isRecording -> LocalThemeColors.current.primary.copy(alpha = 0.12f)
        else -> LocalThemeColors.current.cardBg
    }

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.fillMaxWidth().height(44.dp)
                .background(bgColor, RoundedCornerShape(22.dp))
                .pointerInput(Unit) {
                    // The block runs once per press. After it returns, awaitEachGesture waits
                    // until every pointer is up before it accepts the next press.
                    awaitEachGesture {
                        // Clearing the state on each down means a result left from the previous
                        // press cannot carry over.
                        val down = awaitFirstDown()
                        downPos = down.position
                        gestureState = GestureResult.NORMAL
                        // Recording starts on contact, before any movement. Even a quick tap
                        // therefore starts a recording and then ends it through one of the three
                        // callbacks below.
                        onStartRecord()
                        // The loop follows only the first pointer change in each event. It ends on
                        // that pointer's release or on an event with no changes.
                        while (true) {
                            val event = awaitPointerEvent()
                            val change = event.changes.firstOrNull()
                            // The loop breaks before the release position is checked, so the
                            // outcome comes from the last move event before the lift.
                            if (change == null || change.changedToUpIgnoreConsumed()) break
                            val pos = change.position
                            when {
                                // The y value is measured from the box's top edge, not from the
                                // press, so this fires once the finger is more than 150 px above
                                // the top, for example at y = -200. This branch is checked first,
                                // so it wins whenever both conditions hold.
                                pos.y < -150 -> gestureState = GestureResult.UP_CANCEL
                                // Both conditions count from the press point in pixels. For a
                                // press at (100, 20), the point (260, -40) gives 260 > 250 and -40
                                // < -30, so the state becomes RIGHT_UP_TO_TEXT. The point (260,
                                // -160) gives UP_CANCEL, because the first branch matches.
                                pos.x > downPos.x + 150 && pos.y < downPos.y - 50 ->
                                    gestureState = GestureResult.RIGHT_UP_TO_TEXT
                                else -> if (gestureState != GestureResult.NORMAL) gestureState = GestureResult.NORMAL
                            }
                        }
                        // After the release, exactly one callback runs. Its choice depends on the
                        // last classified state, so dragging back into the neutral zone before
                        // lifting still sends.
                        when (gestureState) {
                            GestureResult.UP_CANCEL -> { onCancelRecord() }
                            GestureResult.RIGHT_UP_TO_TEXT -> { onTranscribeAndEdit() }
                            GestureResult.NORMAL -> { onStopAndSend() }
                        }
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
                // This branch reads the caller's flag, not the gesture, so the recording content
                // appears only after the caller reports that recording has started.
                if (isRecording) {
                    // 录制中：进度指示 + 时长提示
                    val tint = when (gestureState) {
                        GestureResult.UP_CANCEL -> LocalThemeColors.current.statusError
                        GestureResult.RIGHT_UP_TO_TEXT -> LocalThemeColors.current.statusWarning
                        else -> LocalThemeColors.current.primary
                    }
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        color = tint,
                        strokeWidth = 2.dp
                    )
                    Spacer(Modifier.width(8.dp))
                    // recordDuration is split as a count of seconds. For example, 75 becomes
                    // minutes 1 and seconds 15, shown as "01:15".
                    val minutes = recordDuration / 60
                    val seconds = recordDuration % 60
                    // While a cancel or transcribe drag is active, a fixed release hint replaces
                    // the timer. The timer comes back if the finger returns to the neutral zone.
                    val text = when (gestureState) {
                        GestureResult.UP_CANCEL -> "松开取消"
                        GestureResult.RIGHT_UP_TO_TEXT -> "松开转文字"
                        else -> "%02d:%02d  松手发送".format(minutes, seconds)
                    }
                    Text(text, color = tint, style = MaterialTheme.typography.bodyMedium)
                } else {
                    // The idle content shows a mic and the hold-to-talk label.
                    Icon(Icons.Default.Mic, null, modifier = Modifier.size(18.dp), tint = LocalThemeColors.current.textSecondary)
                    Spacer(Modifier.width(6.dp))
                    Text("按住 说话", color = LocalThemeColors.current.textSecondary, style = MaterialTheme.typography.bodyMedium)
                }
            }
        }
    }
}

/**
 * 语音转文字编辑器 — 微信风格
 * 录音转文字后进入编辑模式，显示转录文本供用户编辑后发送
 */
@Composable
fun VoiceTranscribeEditor(
    state: TranscribeEditState,
    onClose: () -> Unit,
    onTextChange: (String) -> Unit,
    onSendVoice: () -> Unit,
    onSendText: () -> Unit
) {
    // The text field is controlled by state.editedText. Typing reaches the screen only after the
    // caller applies onTextChange and passes back a new state. The close, send-voice and send-text
    // actions only run their callbacks, and this composable changes no state on its own.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = androidx.compose.foundation.shape.RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
        color = LocalThemeColors.current.surface,
        shadowElevation = 8.dp
    ) {
        // From top to bottom, the column holds a header with close and title, the editable text
        // area, which grows between 60 and 160 dp and shows at most 6 lines, and a row with two
        // send buttons.
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp)) {
            // 顶部栏：关闭 + 标题
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onClose, modifier = Modifier.size(28.dp)) {
                    Icon(Icons.Default.Close, "关闭", modifier = Modifier.size(16.dp), tint = LocalThemeColors.current.textSecondary)
                }
                Spacer(Modifier.width(6.dp))
                Text("语音转文字", style = MaterialTheme.typography.bodySmall,
                    color = LocalThemeColors.current.textSecondary, fontWeight = FontWeight.Medium)
            }
            Spacer(Modifier.height(6.dp))

            // 文字编辑区
            OutlinedTextField(
                value = state.editedText,
                onValueChange = onTextChange,
                modifier = Modifier.fillMaxWidth().heightIn(min = 60.dp, max = 160.dp),
                textStyle = MaterialTheme.typography.bodyMedium,
                placeholder = { Text("编辑文字后发送...", color = LocalThemeColors.current.textSecondary) },
                maxLines = 6,
                shape = androidx.compose.foundation.shape.RoundedCornerShape(8.dp)
            )

            // Both buttons below have weight 1f, so they split the row width equally around the 8
            // dp gap. Neither one reads editedText, so both can be tapped even when the text is
            // empty.
            Spacer(Modifier.height(6.dp))
            // 底部按钮行
            Row(verticalAlignment = Alignment.CenterVertically) {
                // 发送语音
                FilledTonalButton(
                    onClick = onSendVoice,
                    modifier = Modifier.weight(1f).height(34.dp),
                    shape = androidx.compose.foundation.shape.RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.filledTonalButtonColors(
                        containerColor = LocalThemeColors.current.primary, contentColor = LocalThemeColors.current.textPrimary)
                ) {
                    // The mic icon has a null content description, so screen readers only announce
                    // the "语音" label next to it.
                    Icon(Icons.Default.Mic, null, modifier = Modifier.size(14.dp))
                    Spacer(Modifier.width(4.dp))
                    Text("语音", fontSize = 12.sp)
                }
                Spacer(Modifier.width(8.dp))
                // 发送文字
                FilledTonalButton(
                    onClick = onSendText,
                    modifier = Modifier.weight(1f).height(34.dp),
                    shape = androidx.compose.foundation.shape.RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.filledTonalButtonColors(
                        containerColor = LocalThemeColors.current.statusSuccess, contentColor = LocalThemeColors.current.textPrimary)
                ) {
                    // Like the voice button, this button is labelled for screen readers only by
                    // its text, here "文字".
                    Icon(Icons.AutoMirrored.Filled.Send, null, modifier = Modifier.size(14.dp))
                    Spacer(Modifier.width(4.dp))
                    Text("文字", fontSize = 12.sp)
                }
            }
        }
    }
}
