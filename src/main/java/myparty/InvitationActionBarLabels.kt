package myparty

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The invitation answer bar's labels (BottomActionBarContent): the reply field's hint, then decline and accept. */
internal object InvitationActionBarLabels {
    val placeholder: @Composable () -> Unit = { Text("回复对方") }
    val declineButtonContent: @Composable RowScope.() -> Unit = { Text("拒绝") }
    val acceptButtonContent: @Composable RowScope.() -> Unit = { Text("接受") }
}
