/*
 * Forwards every parameter, in the same order and unchanged, to PoiSelectionSheet; the file-level
 * opt-in permits the experimental Material3 SheetState type in this signature.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package app.status.ui

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import com.alderex.data.remote.model.PoiSelectionItem

/** 底部抽屉内容 */
@Composable
fun BottomSheetContent(
    showBottomSheet: Boolean,
    skipHalfExpanded: Boolean,
    selectedPOIs: List<PoiSelectionItem>,
    onPOIToggle: (PoiSelectionItem) -> Unit,
    onConfirm: () -> Unit,
    sheetState: SheetState,
) {
    PoiSelectionSheet(
        showBottomSheet,
        skipHalfExpanded,
        selectedPOIs,
        onPOIToggle,
        onConfirm,
        sheetState,
    )
}
