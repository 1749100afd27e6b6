/*
 * Four Compose alert dialogs for a friend's detail screen: confirming a block, confirming a
 * delete, picking a friend level and editing a remark. Each dialog wires onDismiss to both the
 * outside-tap dismiss request and its cancel button, and reads its colors from the
 * LocalThemeColors composition local. The level and remark dialogs keep a local draft seeded from
 * their input and pass that draft to onConfirm. Their confirm button is enabled only once the
 * draft differs from the input.
 */
package app.social.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.res.stringResource
import app.theme.WhereDrunkColors.LocalThemeColors
import com.alderex.R

@Composable
fun BlockConfirmDialog(
    nickname: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    val colors = LocalThemeColors.current
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onConfirm) { Text("拉黑", color = colors.statusError) } },
        dismissButton = { TextButton(onDismiss) { Text("取消") } },
        title = { BlockConfirmDialogComposable(colors)() },
        text = { Text("拉黑后将不再收到「$nickname」的消息") }
    )
}

@Composable
fun DeleteConfirmDialog(
    nickname: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    val colors = LocalThemeColors.current
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onConfirm) { Text("删除", color = colors.statusError) } },
        dismissButton = { TextButton(onDismiss) { Text("取消") } },
        title = { DeleteFriendTitleLambda() },
        text = { Text("确定要删除酒友「$nickname」吗？") }
    )
}

@Composable
fun LevelEditDialog(
    selectedLevel: Int,
    onConfirm: (Int) -> Unit,
    onDismiss: () -> Unit
) {
    // Remembered without a key, so the draft survives recompositions even if selectedLevel changes
    // while the dialog is open. The state object itself goes to LevelEditDialogContent, which can
    // write the picked level into it.
    val levelState = remember { mutableStateOf(selectedLevel) }
    var modifiersLevel by levelState

    val levels = listOf(
        Triple(1, "L1 - 浅酌搭子", "文字聊天、语音消息、查看状态"),
        Triple(2, "L2 - 酣饮酒友", "+ 图片消息、拍照分享、创建群聊"),
        Triple(3, "L3 - 同醉密友", "+ 密语（限时可见）消息、查看历史打卡")
    )
    // Example: a current level of 1 and a draft of 3 make this true, so confirm reads as sending a
    // request. A draft of 2 from a current 3 is a plain change. A draft equal to the current level
    // disables confirm.
    val isUpgrade = modifiersLevel > selectedLevel
    val colors = LocalThemeColors.current

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton({ onConfirm(modifiersLevel) }, enabled = modifiersLevel != selectedLevel) { Text(if (isUpgrade) "发送请求" else "确定") } },
        dismissButton = { TextButton(onDismiss) { Text("取消") } },
        title = { Text(stringResource(R.string.social_set_friend_level)) },
        text = {
            LevelEditDialogContent(levels, isUpgrade, colors, levelState)
        }
    )
}

@Composable
fun RemarkEditDialog(
    currentRemark: String,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit
) {
    val colors = LocalThemeColors.current
    // Seeded once, like the level draft. Clearing the field to an empty string still enables save
    // when the current remark is non-empty.
    var remark by remember { mutableStateOf(currentRemark) }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton({ onConfirm(remark) }, enabled = remark != currentRemark) { Text("保存", color = colors.primary) } },
        dismissButton = { TextButton(onDismiss) { Text("取消") } },
        title = { Text("修改备注") },
        text = { OutlinedTextField(remark, { remark = it }, singleLine = true, placeholder = { Text("备注名") }) }
    )
}
