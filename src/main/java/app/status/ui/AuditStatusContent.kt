/*
 * Renders the body of an audit status view by picking one layout for each AuditStatus value inside
 * a full-width, 24 dp padded, centered column. It holds no state: the caller supplies the current
 * state, the optional failure message and the two callbacks, and moves between states by passing a
 * new value. Taps are only reported upward through onCancel and onConfirm. Colors come from the
 * passed AppThemeColors, while text sizes come from the Material typography.
 */
package app.status.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

import com.alderex.R

@Composable
fun AuditStatusContent(
    state: AuditStatus,
    colors: AppThemeColors,
    message: String?,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // Each branch emits its children straight into the Column, so the spacers are the only
        // vertical gaps. NONE emits nothing, which leaves just the 24 dp padding.
        when (state) {
            // AUDITING shows no buttons, so the user cannot act here. The indeterminate spinner
            // keeps turning until the caller passes another state.
            AuditStatus.AUDITING -> {
                CircularProgressIndicator(color = colors.primary)
                Spacer(Modifier.height(16.dp))
                Text(stringResource(R.string.status_audit_auditing), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(8.dp))
                Text(stringResource(R.string.status_audit_auditing_hint), style = MaterialTheme.typography.bodyMedium, color = colors.textSecondary, textAlign = TextAlign.Center)
            }
            // PASSED has a single button wired to onCancel even though it shows the confirm label.
            // As a result, onConfirm can only be reached from the FAILED layout.
            AuditStatus.PASSED -> {
                // A 40 dp icon in a 64 dp circle leaves a 12 dp ring on each side. The icon has a
                // null content description, so the colored title below carries the meaning.
                Box(Modifier.size(64.dp).background(colors.statusSuccess, CircleShape), contentAlignment = Alignment.Center) {
                    Icon(Icons.Default.Check, null, Modifier.size(40.dp), tint = colors.textOnPrimary)
                }
                Spacer(Modifier.height(16.dp))
                Text(stringResource(R.string.status_audit_passed), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, color = colors.statusSuccess)
                Spacer(Modifier.height(16.dp))
                Button(onCancel, colors = ButtonDefaults.buttonColors(containerColor = colors.primary)) { Text(stringResource(R.string.btn_confirm)) }
            }
            // FAILED is the only state that offers two actions and the only one that reads
            // message.
            AuditStatus.FAILED -> {
                Box(Modifier.size(64.dp).background(colors.statusError, CircleShape), contentAlignment = Alignment.Center) {
                    Icon(Icons.Default.Close, null, Modifier.size(40.dp), tint = colors.textOnPrimary)
                }
                Spacer(Modifier.height(16.dp))
                Text(stringResource(R.string.status_audit_failed), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, color = colors.statusError)
                Spacer(Modifier.height(8.dp))
                // A null message still produces a Text, so the 16 dp gap before the buttons stays
                // in place.
                Text(message ?: "", style = MaterialTheme.typography.bodyMedium, color = colors.textSecondary, textAlign = TextAlign.Center)
                Spacer(Modifier.height(16.dp))
                // The Row wraps its content, so the parent Column's horizontal alignment centers
                // the button pair.
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    TextButton(onCancel) { Text(stringResource(R.string.btn_cancel), color = colors.textSecondary) }
                    Spacer(Modifier.width(16.dp))
                    Button(onConfirm, colors = ButtonDefaults.buttonColors(containerColor = colors.primary)) { Text(stringResource(R.string.btn_confirm)) }
                }
            }
            // TIMEOUT draws no icon and offers only onCancel.
            AuditStatus.TIMEOUT -> {
                Text(stringResource(R.string.status_audit_timeout), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(8.dp))
                Text(stringResource(R.string.status_audit_timeout_hint), style = MaterialTheme.typography.bodyMedium, color = colors.textSecondary, textAlign = TextAlign.Center)
                Spacer(Modifier.height(16.dp))
                Button(onCancel, colors = ButtonDefaults.buttonColors(containerColor = colors.primary)) { Text(stringResource(R.string.btn_cancel)) }
            }
            // Pending：此处不绘制任何内容
            AuditStatus.NONE -> {}
        }
    }
}
