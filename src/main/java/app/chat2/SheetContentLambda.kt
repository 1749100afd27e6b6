/*
 * Composable function object that renders the group member mention picker for a sheet, passing the
 * captured sheet state, member list, two flags and three callbacks straight through.
 */
package app.chat2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import app.coroutine.utils.CommonUtils.showMentionPicker
import com.alderex.data.remote.model.GroupMemberResponse

/**
 * SheetState is an experimental Material3 API, so its use needs this opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
private class SheetContentLambda(
	private val sheetState: SheetState,
	private val items: List<GroupMemberResponse>,
	private val isVisible: Boolean,
	private val isExpanded: Boolean,
	private val onDismiss: () -> Unit,
	private val onConfirm: () -> Unit,
	private val content: (Any?) -> Unit
) : @Composable () -> Unit {
	@Composable
	override fun invoke() {
		// Arguments are passed by position, so their order must match the parameters of
		// showMentionPicker.
		showMentionPicker(
			sheetState,
			items,
			isVisible,
			isExpanded,
			onDismiss,
			onConfirm,
			content
		)
	}
}
