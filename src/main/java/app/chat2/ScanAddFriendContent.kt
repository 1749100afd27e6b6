/*
 * Builds a top bar from the ScanAddFriendLambdas title and icon, and also acts as the (Long,
 * String) callback it wraps. Kind 1 draws only the navigation icon button, which calls back with
 * 0L and an empty name. Any other kind draws a TopAppBar whose navigation icon is a kind-1
 * instance sharing the same callback.
 */
package app.chat2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import app.social.ScanAddFriendLambdas

internal class ScanAddFriendContent(private val callback: (Long, String) -> Unit, private val kind: Int) :
    (Long, String) -> Unit {

    override fun invoke(id: Long, groupName: String) {
        callback(id, groupName)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Content() {
        when (kind) {
            1 -> {
                IconButton(
                    onClick = { callback(0L, "") },
                    content = ScanAddFriendLambdas.navigationIcon
                )
            }

            else -> {
                TopAppBar(
                    title = ScanAddFriendLambdas.title,
                    navigationIcon = { ScanAddFriendContent(callback, 1).Content() }
                )
            }
        }
    }
}
