package app.social.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.theme.LocalThemeColors

/**
 * Confirm and cancel are routed to child composables; tapping outside the dialog also calls
 * onDismiss.
 */
@Composable
fun BlockConfirmDialog(
    nickname: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    val colors = LocalThemeColors.current
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { ParamConfirmButton(onConfirm, colors) },
        dismissButton = { InputDialogCancel(onDismiss) },
        title = { BlockConfirmDialogComposable(colors) },
        text = { DressyDressyComposable(nickname) }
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
        confirmButton = { InputDialogEditTextKind(onConfirm, colors) },
        dismissButton = { PrivateKeyInfoDialog(onDismiss) },
        title = { DeleteConfirmTitleLambda(colors) },
        text = { ActionButton(nickname) }
    )
}

@Composable
fun LevelEditDialog(
    selectedLevel: Int,
    onConfirm: (Int) -> Unit,
    onDismiss: () -> Unit
) {
    // Seeded once from selectedLevel; remember has no key, so a changed selectedLevel does not
    // reset the pick while the dialog stays shown.
    var modifiersLevel by remember { mutableStateOf(selectedLevel) }

    // Each entry is a level number, its label and its permission text.
    val levels = listOf(
        Triple(1, "L1 - 浅酌搭子", "文字聊天、语音消息、查看状态"),
        Triple(2, "L2 - 酣饮酒友", "+ 图片消息、拍照分享、创建群聊"),
        Triple(3, "L3 - 同醉密友", "+ 密语（限时可见）消息、查看历史打卡")
    )
    // True only when the pick is above the starting level, e.g. 1 to 3; the same or a lower level
    // gives false.
    val isUpgrade = modifiersLevel > selectedLevel
    val colors = LocalThemeColors.current

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { LevelConfirmButton(onConfirm, selectedLevel, modifiersLevel, isUpgrade) },
        dismissButton = { ZoomingControl(onDismiss) },
        title = { OtpDialogAbout() },
        text = {
            LevelEditDialogContent(levels, modifiersLevel, isUpgrade, colors) { id ->
                modifiersLevel = id
            }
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
    // Seeded once from currentRemark; edits stay local until the confirm button passes them on.
    var remark by remember { mutableStateOf(currentRemark) }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { DiscardConstraint(remark, currentRemark, onConfirm, colors) },
        dismissButton = { NftOptimizationPlan(onDismiss) },
        title = { RizeComposables() },
        text = { OwnedComposable(remark, colors) { remark = it } }
    )
}
