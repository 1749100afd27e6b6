/*
 * Shows the body of a send-friend-request dialog: a preview row with the target user's avatar and
 * nickname above a message field. The text is hoisted: the caller holds message and receives every
 * edit through onMessageChange. isSending disables the field while a send is in flight.
 */
package app.social.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.AvatarImage
import com.alderex.data.remote.model.SearchUserResult

/**
 * 发送好友申请内容
 */
@Composable
fun SendRequestDialogContent(
    user: SearchUserResult,
    message: String,
    onMessageChange: (String) -> Unit,
    isSending: Boolean
) {
    Column {
        // 用户信息预览
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            AvatarImage(
                url = user.avatarUrl,
                size = 48.dp
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = user.nickname,
                style = MaterialTheme.typography.titleMedium
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // The field is disabled rather than hidden while sending, so the typed message stays
        // visible. The label marks it optional, and nothing here rejects an empty message.
        OutlinedTextField(
            value = message,
            onValueChange = onMessageChange,
            label = { Text("申请留言（选填）") },
            placeholder = { Text("请输入申请留言") },
            modifier = Modifier.fillMaxWidth(),
            enabled = !isSending,
            maxLines = 3
        )
    }
}
