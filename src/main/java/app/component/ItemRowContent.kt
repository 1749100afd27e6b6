/*
 * Draws an in-app notification as one tappable card row holding its title and body.
 * InAppNotificationBanner wraps the notification in a State through rememberUpdatedState and hands
 * it, with the theme colors and the activity, to ItemRowContent. ItemRowContent's invoke reads
 * that State and builds the card. A tap runs the view model's onNotificationClick for that
 * notification in the activity's lifecycle scope, so the call is cancelled if that lifecycle is
 * destroyed.
 */
package app.component

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.composables.StringUtils
import app.notification.InAppNotification
import app.theme.AppThemeColors
import com.alderex.MainActivity

        /**
         * Keeps what the card needs between composition calls; because the notification arrives
         * through a State, invoke shows whatever value it holds when composing.
         */
        class ItemRowContent(private val itemState: State<InAppNotification?>,     private val colors: AppThemeColors,     private val activity: MainActivity) 
{
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // A null notification renders nothing, leaving the animated area empty.
        val notification = itemState.value ?: return

        // 通知卡片 (Row) 修饰符序列
        val modifier = StringUtils.withRadius(12f, Modifier.statusBarsPadding()
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .fillMaxWidth())
                .background(colors.surface)
                // 添加点击事件
                .clickable { activity.lifecycleScope.launch { activity.inAppNotificationViewModel.onNotificationClick(notification) } }
                .padding(horizontal = 16.dp, vertical = 12.dp)

        // 构建 AnimatedVisibility 内部容器
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 文本列 (Column)
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 标题文本
                Text(
                    text = notification.title,
                    color = colors.textPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )

                // 正文文本
                Text(
                    text = notification.body,
                    modifier = Modifier.padding(top = 2.dp),
                    color = colors.textSecondary,
                    fontSize = 13.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

/**
 * The in-app notification banner: one card with the notification's title and text; a tap opens
 * its target and hides the banner.
 */
@Composable
fun AnimatedVisibilityScope.InAppNotificationBanner(notification: InAppNotification, theme: AppThemeColors, context: MainActivity) {
    // The remembered State takes the latest notification argument on every recomposition, so the
    // card never shows a stale one.
    ItemRowContent(rememberUpdatedState(notification), theme, context)(this)
}
