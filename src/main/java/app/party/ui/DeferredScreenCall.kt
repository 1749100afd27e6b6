/*
 * Replays a captured screen call inside composition: the constructor stores every argument, and
 * invoking the object passes them to one of two screens. The untyped slots (arg1–arg5, content and
 * viewModel) are cast to the chosen screen's parameter types only when invoke runs, so their types
 * must match that screen, or a ClassCastException is thrown.
 */
package app.party.ui

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import app.social.ui.ScanAddFriendScreen
import com.alderex.ui.party.PartyDetailViewModel
import com.alderex.ui.social.ScanAddFriendViewModel

/**
 * 保存一次 screen 调用的全部参数，按 [kind] 重新调用
 * PartyDetailScreen（0）或 ScanAddFriendScreen（其他值）。
 */
internal class DeferredScreenCall(
    val kind: Int,
    val packedValue: Long,
    val content: @Composable () -> Unit,
    val header: () -> Unit,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val arg4: Any?,
    val arg5: Any?,
    val viewModel: ViewModel,
) {
    @Composable
    operator fun invoke() {
        // Kind 0 selects PartyDetailScreen. Any other value, negative included, selects
        // ScanAddFriendScreen, where packedValue comes first and header follows content.
        when (kind) {
            // Here packedValue is the partyId and header becomes onNavigateBack.
            0 -> PartyDetailScreen(
                header,
                content as (Long, String) -> Unit,
                arg1 as () -> Unit,
                packedValue,
                arg2 as () -> Unit,
                arg3 as () -> Unit,
                arg4 as (Int) -> Unit,
                arg5 as (Int) -> Unit,
                viewModel as PartyDetailViewModel,
            )
            else -> ScanAddFriendScreen(
                packedValue,
                arg1 as String,
                arg2 as String,
                arg3 as Int?,
                arg4 as String,
                arg5 as String,
                content as (Int, String) -> Unit,
                header,
                viewModel as ScanAddFriendViewModel,
            )
        }
    }
}
