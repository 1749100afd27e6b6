package app.vip.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.WhereDrunkColors
import com.alderex.R

/**
 * The payment result page (route payment_result/{success}?errorMessage=&vipLevel=, which ChatNavigationLambda 12 opens
 * when the VIP page's order is paid), written: no file held it. It draws the first commit's PaymentResultContent:
 * a success shows its icon and title, a failure the channel's message, the usual fixes, 重新支付 and 联系客服.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PaymentResultScreen(isSuccess: Boolean, errorMessage: String, vipLevel: Int, onBack: () -> Unit, onContactSupport: () -> Unit) {
    val colors = WhereDrunkColors.LocalThemeColors.current
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("支付结果", color = colors.textPrimary, fontSize = 17.sp) },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回", tint = colors.textPrimary) } },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.topBarBg),
            )
        },
        containerColor = colors.background,
    ) { padding ->
        PaymentResultContent(
            padding, isSuccess, R.drawable.app_icon_0516,
            { Text(if (isSuccess) "支付成功，已开通${levelName(vipLevel)}会员" else "支付失败", color = colors.textPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold) },
            errorMessage,
            { Button(onClick = onBack, modifier = Modifier.fillMaxWidth()) { RetryPayButtonLabel() } },
            { OutlinedButton(onClick = onContactSupport, modifier = Modifier.fillMaxWidth()) { ContactSupportButtonLabel() } },
        )
    }
}

/** A paid order: the icon [iconRes] over the title. */
@Composable
internal fun PaymentSuccessContent(titleContent: @Composable () -> Unit, iconRes: Int) {
    Image(painterResource(iconRes), contentDescription = null, modifier = Modifier.size(80.dp))
    Spacer(Modifier.height(20.dp))
    titleContent()
}

/** A failed order: the title, the channel's [message], the usual fixes, then retry ([successContent]) and [actionContent]. */
@Composable
internal fun ColumnScope.PaymentFailedContent(
    message: String,
    successContent: @Composable () -> Unit,
    actionContent: @Composable () -> Unit,
    titleContent: @Composable () -> Unit,
) {
    val colors = WhereDrunkColors.LocalThemeColors.current
    titleContent()
    Spacer(Modifier.height(8.dp))
    if (message.isNotBlank()) Text(message, color = colors.textSecondary, fontSize = 14.sp)
    PaymentFailedContent(colors)
    Spacer(Modifier.height(24.dp))
    successContent()
    Spacer(Modifier.height(12.dp))
    actionContent()
}
