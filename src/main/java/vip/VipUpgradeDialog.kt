package vip

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.theme.WhereDrunkColors
import app.vip.ui.VipUpgradeButtonLambda
import app.vip.ui.VipUpgradeTitle

/**
 * The VIP upgrade dialog the chat screen opens (ChatScreenContent3): no file held it. It draws the
 * first commit's VipUpgradeTitle and the upgrade button's row (VipUpgradeButtonLambda), labelled with
 * the button text the chat hands in as [feature] (立即升级 when none).
 */
@Composable
fun VipUpgradeDialog(title: String, message: String, feature: String, onUpgrade: () -> Unit, onDismiss: () -> Unit) {
    val palette = WhereDrunkColors.LocalThemeColors.current
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { VipUpgradeTitle(palette, title) },
        text = { Text(message, color = palette.textSecondary) },
        confirmButton = { Button(onClick = onUpgrade) { VipUpgradeButtonLambda(feature.ifEmpty { "立即升级" })(this) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } }
    )
}
