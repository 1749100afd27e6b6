/*
 * Lays out the bottom bar of an invitation screen as a column: a message input row while the role
 * is null, then one status area chosen from the role and the loading flag. Accepted and rejected
 * roles show a fixed status line, loading shows a spinner, and otherwise decline and accept
 * buttons appear. The caller owns the text and every action; the composable only reads its
 * parameters and forwards edits and clicks through the callbacks.
 */
package myparty

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.WhereDrunkColors.LocalThemeColors

@Composable
fun BottomActionBarContent(
    role: String?,
    loading: Boolean,
    text: String,
    onTextChange: (String) -> Unit,
    onSend: () -> Unit,
    onDecline: () -> Unit,
    onAccept: () -> Unit
) {
    // Children are stacked from the start edge with a 10dp gap, so the input row and the status
    // area stay apart when both appear.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The message input is shown only while no status is set
        if (role == null) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The field takes all width left after the spacer and the send button, because
                // only it has weight 1. Editing is blocked during loading, and each change goes
                // straight to onTextChange, so the shown value updates only when the caller passes
                // new text back.
                OutlinedTextField(
                    value = text,
                    onValueChange = onTextChange,
                    modifier = Modifier.weight(1f),
                    enabled = !loading,
                    readOnly = false,
                    singleLine = true,
                    shape = RoundedCornerShape(24.dp),
                    placeholder = InvitationActionBarLabels.placeholder
                )
                Spacer(modifier = Modifier.width(8.dp))
                // Sending needs non-blank text and no load in progress, so text made only of
                // spaces keeps the button disabled.
                IconButton(
                    onClick = onSend,
                    enabled = text.isNotBlank() && !loading
                ) {
                    // The tint repeats the enable check, so a disabled button shows the variant
                    // colour at 40 percent alpha instead of the primary colour.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.Send,
                        contentDescription = "发送",
                        tint = if (text.isNotBlank() && !loading) {
                            MaterialTheme.colorScheme.primary
                        } else {
                            MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.4f)
                        }
                    )
                }
            }
        }

        when {
            // Branches are tested in order, so a set role wins over loading; any other non-null
            // role hides the input above yet still falls through to the spinner or the buttons.
            role == "accepted" -> {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon has no content description because the text beside it carries the
                    // meaning.
                    Icon(
                        imageVector = Icons.Default.CheckCircle,
                        contentDescription = null,
                        tint = LocalThemeColors.current.statusSuccess,
                        modifier = Modifier.size(20.dp)
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(
                        text = "已确认",
                        color = LocalThemeColors.current.statusSuccess,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
            // A rejected role shows only muted text, with no icon.
            role == "rejected" -> {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "已婉拒",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
            // Reached only when the role is neither accepted nor rejected; the buttons are
            // replaced by a 24dp spinner until loading ends.
            loading -> {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp)
                    )
                }
            }
            else -> {
                // Both buttons take weight 1, so they split the row evenly around the 12dp gap;
                // their contents come from InvitationActionBarLabels.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    OutlinedButton(
                        onClick = onDecline,
                        colors = ButtonDefaults.outlinedButtonColors(
                            contentColor = MaterialTheme.colorScheme.onSurfaceVariant
                        ),
                        modifier = Modifier.weight(1f),
                        content = InvitationActionBarLabels.declineButtonContent
                    )

                    Button(
                        onClick = onAccept,
                        modifier = Modifier.weight(1f),
                        content = InvitationActionBarLabels.acceptButtonContent
                    )
                }
            }
        }
    }
}
