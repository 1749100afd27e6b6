/*
 * Builds the membership agreement page and the small text and badge building blocks it uses.
 * VipAgreementScreen places a Scaffold whose top bar comes from ScreenChromeLambda, then stacks
 * fixed sections in a scrolling column. Each section is a title followed by either a paragraph or
 * a list of bullet items. Every helper reads the current theme colors from LocalThemeColors, so
 * they must run inside a composition that provides them.
 */
package app.vip.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.profile.ui.ScreenChromeLambda
import app.theme.WhereDrunkColors.LocalThemeColors

/**
 * 会员协议页
 */
@Composable
fun VipAgreementScreen(onBack: () -> Unit = {}) {
    // The scroll position is remembered across recompositions, so it survives theme or text
    // changes.
    val scrollState = rememberScrollState()
    val t = LocalThemeColors.current
    // ScreenChromeLambda returns a composable lambda, which is invoked right away as the top bar
    // content. The back callback and the value 18 are passed through as given.
    Scaffold(
        topBar = { ScreenChromeLambda(t, onBack, 18)() }
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .verticalScroll(scrollState)
                .padding(horizontal = 18.dp, vertical = 18.dp)
        ) {
            AgreementSectionTitle("信息获取规则")
            AgreementSectionContent("我们仅获取您注册填写的基本信息，包括手机号、用户名等必要信息，用于为您提供会员服务。不会会收集与服务无关的个人信息。")

            Spacer(Modifier.height(16.dp))
            AgreementSectionTitle("隐私保护声明")
            // The paragraph and its bullets form one Text, with line breaks and bullet characters
            // embedded in the string instead of AgreementBulletItem rows.
            AgreementSectionContent("我们承诺遵守《中华人民共和国网络安全法》等相关法律法规，保护用户隐私。\n\n" +
                "• 您的个人信息将被安全存储\n• 不会出售或泄露您的信息给第三方\n• 支付信息由第三方支付平台处理，我们不会存储您的支付凭证")

            Spacer(Modifier.height(16.dp))
            AgreementSectionTitle("会员特权说明")
            // Each string becomes one AgreementBulletItem, in list order.
            listOf(
                "专业版会员专属购物车模式",
                "移除广告标识",
                "一周内专属官方客服提供解决方案",
                "一周内提供故障补偿",
                "专属会员群",
                "随时随地无限核保"
            ).forEach { AgreementBulletItem(it) }

            Spacer(Modifier.height(16.dp))
            AgreementSectionTitle("服务条款")
            listOf(
                "会员服务有效期自开通之日起计算",
                "会员权益不可转让、不可退款",
                "我们保留随时修改会员特权的权利",
                "如有违规行为，我们保留终止会员资格的权利"
            ).forEach { AgreementBulletItem(it) }

            // The trailing gap keeps the last item clear of the screen bottom when scrolled to the
            // end.
            Spacer(Modifier.height(24.dp))
        }
    }
}

/**
 * Prefixes the text with a bullet and indents it 12dp. Its 13.5sp size and 1.75 factor give a
 * 23.625sp line height, matching AgreementSectionContent.
 */
@Composable
fun AgreementBulletItem(item: String) {
    val t = LocalThemeColors.current
    Text(
        text = "• $item",
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, bottom = 4.dp),
        fontSize = 13.5.sp,
        lineHeight = (13.5.sp * 1.75f),
        color = t.textPrimary.copy(alpha = 0.82f)
    )
}

/**
 * The line height is 15sp × 1.4 = 21sp, in the theme's primary color, with 8dp below before the
 * section body.
 */
@Composable
fun AgreementSectionTitle(title: String) {
    val t = LocalThemeColors.current
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp),
        fontWeight = FontWeight.Bold,
        fontSize = 15.sp,
        lineHeight = (15.sp * 1.4f),
        color = t.primary
    )
}

/**
 * Uses the same size, spacing and dimmed color as the bullet items, but with no indent or bullet.
 */
@Composable
fun AgreementSectionContent(content: String) {
    val t = LocalThemeColors.current
    Text(
        text = content,
        modifier = Modifier.fillMaxWidth(),
        fontSize = 13.5.sp,
        lineHeight = (13.5.sp * 1.75f),
        color = t.textPrimary.copy(alpha = 0.82f)
    )
}

/**
 * Draws one primary-colored pill Surface per badge, 8dp apart, in the given order. An empty list
 * still leaves a row with 20dp of vertical padding.
 */
@Composable
fun VipBadgeRow(badges: List<String>) {
    val t = LocalThemeColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp, bottom = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        badges.forEach { badge ->
            Surface(
                shape = MaterialTheme.shapes.extraLarge,
                color = t.primary
            ) {
                VipBadgeTextComposable(badge)
            }
        }
    }
}
