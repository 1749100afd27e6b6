/*
 * Closes the bottom sheet first, then passes the entered code and agreement flag to onConfirm.
 */
package app.vip.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

/**
 * 先收起底部弹窗，再以当前输入调用 onConfirm
 */
@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun SheetHideAndInvoke(sheetState: SheetState, onConfirm: (codeText: String, agreementChecked: Boolean) -> Unit,
                                        codeText: MutableState<String>, agreementChecked: MutableState<Boolean>) {
    sheetState.hide()
    // Both states are read only after hide returns.
    onConfirm(codeText.value, agreementChecked.value)
}
