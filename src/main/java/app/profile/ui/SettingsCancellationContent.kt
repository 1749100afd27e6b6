/*
 * Shows the account cancellation notice: the cooling-off period and the data-retention period in
 * days, plus a membership warning and a support note for VIP users only. It ends with an
 * underlined link that opens the cancellation notes through ActionDispatcher, which also receives
 * the dismissed state.
 */
package app.profile.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

internal class SettingsCancellationContent(
    private val days: Int,
    private val colors: AppThemeColors,
    private val retentionDays: Int,
    private val onViewRecords: (String) -> Unit,
    private val membershipState: androidx.compose.runtime.State<SettingsUiState>,
    private val dismissedState: MutableState<Boolean>

) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
        Text(
            text = "注销后将进入 ${days} 天冷静期，期间重新登录可恢复账号。",
            color = colors.textSecondary
        )
        Spacer(modifier = Modifier.height(8.dp))
        // This text uses the error color because data cannot be restored during the retention
        // period.
        Text(
            text = "冷静期结束后账号将进入数据保留期，相关数据保留 ${retentionDays} 天后按规则删除或匿名化处理，期间无法恢复。",
            color = colors.statusError
        )
        // Non-VIP users see only the two period notices and the link.
        if (membershipState.value.isVip) {
            Spacer(modifier = Modifier.height(12.dp))
            // A vipRemainingDays value of 0 or less drops the remaining-days clause. For example,
            // 30 puts "剩余 30 天" in parentheses after the level name.
            Text(
                text = if (membershipState.value.vipRemainingDays > 0) {
                    "您当前为${membershipState.value.vipLevelName}会员（剩余 ${membershipState.value.vipRemainingDays} 天）。冷静期内恢复账号后权益继续有效；冷静期结束后剩余权益将失效，注销不会自动产生退款或补偿。"
                } else {
                    "您当前为${membershipState.value.vipLevelName}会员。冷静期内恢复账号后权益继续有效；冷静期结束后剩余权益将失效，注销不会自动产生退款或补偿。"
                },
                color = colors.statusWarning,
                style = MaterialTheme.typography.bodySmall,
            )
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = "如遇重复扣费、支付异常、会员未到账或消费投诉，请联系 support@service.example 人工核验处理。",
                color = colors.textSecondary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        // The callback and the state are cast to Any? forms to fit ActionDispatcher with mode 3.
        // The handler is remembered on onViewRecords only, so a new dismissedState instance alone
        // does not rebuild it.
        Text(
            text = "查看注销须知",
            modifier = Modifier.clickable(onClick = remember(onViewRecords) { ActionDispatcher(onViewRecords as (Any?) -> Unit, dismissedState as MutableState<Any?>, 3) }),
            color = MaterialTheme.colorScheme.primary,
            fontSize = 12.sp,
            textDecoration = TextDecoration.Underline,
        )
    }
    }
}
