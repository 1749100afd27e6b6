/*
 * Renders the centred full-screen placeholders a feed shows when it is empty, has failed or is
 * offline, and formats counts, distances, expiry countdowns and level badges as strings. Each
 * composable reads theme colors from WhereDrunkColors.LocalThemeColors and keeps no state of its
 * own; the first two hand clicks back through the lambdas they receive. The string helpers stand
 * alone, and formatExpiry also reads the system clock, so the same input can give different
 * results over time.
 */
package app.status.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.WhereDrunkColors
import formatting.StringFormatter
import com.alderex.R

/**
 * Any tab other than FeedTab.PUBLIC gets the friends message, and the button does nothing but
 * invoke onNavigateToPublish.
 */
@Composable
fun EmptyFeedState(currentTab: FeedTab, onNavigateToPublish: () -> Unit) {
    val colors = WhereDrunkColors.LocalThemeColors.current
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(
                if (currentTab == FeedTab.PUBLIC) R.string.feed_empty_public
                else R.string.feed_empty_friends
            ),
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.feed_empty_hint),
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(modifier = Modifier.height(24.dp))
        Button(onClick = onNavigateToPublish) {
            Text(stringResource(R.string.feed_go_publish))
        }
    }
}

/**
 * The error text is shown exactly as passed; only the retry label comes from resources.
 */
@Composable
fun FeedErrorState(error: String, onRetry: () -> Unit) {
    val colors = WhereDrunkColors.LocalThemeColors.current
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = error,
            color = colors.statusError,
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(modifier = Modifier.height(16.dp))
        Button(onClick = onRetry) {
            Text(stringResource(R.string.feed_retry))
        }
    }
}

/**
 * 离线空状态提示
 *
 * 提示用户连接网络后下拉刷新
 */
@Composable
fun OfflineEmptyState() {
    val colors = WhereDrunkColors.LocalThemeColors.current
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription makes accessibility services skip the icon, so the text below
        // carries the message.
        Icon(
            imageVector = Icons.Default.WifiOff,
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = colors.textSecondary.copy(alpha = 0.5f)
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = "无网络连接",
            color = colors.textSecondary,
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = "连接网络后下拉刷新查看动态",
            color = colors.textSecondary.copy(alpha = 0.5f),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Below 1000, negatives included, the number prints as is; below 10000 it becomes thousands with
 * one decimal, so 1500 gives 1.5k; from 10000 on it becomes ten-thousands, so 12345 gives 1.2w.
 */
fun formatCount(count: Int): String {
    return when {
        count < 1000 -> count.toString()
        count < 10000 -> "%.1fk".format(count / 1000.0)
        else -> "%.1fw".format(count / 10000.0)
    }
}

/** 格式化距离 */
fun formatDistance(distanceM: Double): String {
    // Metres are truncated, not rounded, so 999.7 shows as 999; from 1000 on the value is shown in
    // kilometres, so 1534.0 gives 1.5km.
    return when {
        distanceM < 1000 -> StringFormatter.formatWithUnit(distanceM.toInt(), "m")
        else -> "%.1fkm".format(distanceM / 1000.0)
    }
}

/** 格式化消失时间为倒计时文本 */
internal fun formatExpiry(disappearTime: String): String? {
    return try {
        // The patterns are tried in order, T-separated first and then space-separated, both in the
        // default time zone; new instances on each call keep SimpleDateFormat, which is not
        // thread-safe, from being shared.
        val formats = listOf(
            java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.getDefault()),
            java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
        )
        var d: java.util.Date? = null
        for (f in formats) {
            // A failed parse gives null so the next pattern is tried; any text after the seconds
            // is left unread rather than rejected.
            d = try { f.parse(disappearTime) } catch (e: Exception) { null }
            if (d != null) break
        }
        if (d == null) return null
        val diff = d.time - System.currentTimeMillis()
        // A time already past gives null, and the else branch below also gives null from 24 hours
        // on, so only the next day gets a countdown.
        if (diff <= 0) null
        else when {
            diff < 3_600_000L -> "\u23F0${(diff + 59_999) / 60_000}\u5206\u949F\u540E\u8FC7\u671F"
            diff < 86_400_000L -> "\u23F0${(diff + 3_599_999) / 3_600_000}\u5C0F\u65F6\u540E\u8FC7\u671F"
            else -> null
        }
    } catch (e: Exception) {
        null
    }
}

/** 根据用户等级返回徽章表情和名称 */
fun getBadge(userLevel: Int): Pair<String, String> {
    // Levels 0 to 3 each map to their own pair; any other level, negatives included, reuses the
    // level-0 pair.
    return when (userLevel) {
        0 -> "\uD83C\uDF3A" to "\u5FAE\u91BA"
        1 -> "\uD83C\uDF39" to "\u5C0F\u9189"
        2 -> "\uD83C\uDF38" to "\u9165\u9189"
        3 -> "\uD83D\uDD25" to "\u9177\u9189"
        else -> "\uD83C\uDF3A" to "\u5FAE\u91BA"
    }
}
