/*
 * Renders the VIP membership page and its building blocks in Jetpack Compose. VipScreen collects
 * the view model's UI state and one-off events, hosts a Scaffold whose body is handed to
 * VipScreenContent, and overlays a PurchaseSheet whenever the state asks for one. The smaller
 * composables (badge, level tabs, plan cards, benefits table, status card and subscribe button)
 * draw from a VipUiState or from plan data passed in, and they report taps through callbacks.
 * Lookups at the end map a level number 1–3 to theme colours, gradients and names, and any other
 * value falls to a grey or non-member default.
 */
package app.vip.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.profile.ui.ScreenChromeLambda
import app.theme.Spacing
import app.theme.SpacingScale
import app.theme.TinySpacing
import app.theme.WhereDrunkColors
import com.alderex.data.remote.model.VipPlanResponse
import com.alderex.ui.vip.VipViewModel
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/**
 * 会员特权页面
 * 3 个等级卡片 + 跨等级购买（已是 VIP 可升级）
 */
@Composable
fun VipBadge(
    level: Int,
    modifier: Modifier = Modifier,
    showText: Boolean = false
) {
    // Any level at or below NO_LEVEL (0) returns before layout, so callers can place the badge
    // unconditionally. For example, level 0 or -1 draws nothing.
    if (level <= NO_LEVEL) return

    // Gradient stops come from vipLevelGradient. Level 3 yields four stops, levels 1 and 2 yield
    // three, and any other level yields two greys.
    val gradient = Brush.horizontalGradient(vipLevelGradient(level))
    val name = levelName(level)

    // The caller's modifier is applied first, so its size or padding wraps outside the gradient
    // background and the inner 6×2 dp padding.
    Row(
        modifier = modifier
            .background(gradient, RoundedCornerShape(Spacing.small))
            .padding(horizontal = 6.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is always drawn. Its content description includes the level name, so
        // accessibility services announce the tier even when showText is false.
        Icon(
            Icons.Default.WorkspacePremium,
            contentDescription = "VIP $name",
            modifier = Modifier.size(12.dp),
            tint = Color.White
        )
        // The text label is opt-in. The 2 dp spacer separates it from the 12 dp icon only when the
        // label is shown.
        if (showText) {
            Spacer(Modifier.width(2.dp))
            Text(name, color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}
/**
 * Sentinel for "not a member". VipBadge hides itself for any level less than or equal to this
 * value.
 */
internal const val NO_LEVEL = 0

/**
 * Entry composable for the page. It wires view-model state and events to the snackbar, the
 * payment-result callback, the scaffolded content and the purchase sheet.
 */
@Composable
fun VipScreen(
    onBack: () -> Unit = {},
    onOrderClick: () -> Unit = {},
    onSnackbarAction: (snackbarKey: String, callbackData: Int) -> Unit = { _, _ -> },
    onViewRecordsClick: () -> Unit = {},
    viewModel: VipViewModel = hiltViewModel(),
    onPaymentResult: (Boolean, Int) -> Unit = { _, _ -> },
) {
    // The State holder is kept as well as the delegated value. uiState is handed whole to
    // VipScreenContent, while state is read here to decide on the purchase sheet.
    val uiState = viewModel.uiStateFlow.collectAsState()
    val state by uiState
    // remember keeps a single SnackbarHostState across recompositions, so snackbars queued by the
    // event collector are not lost when the screen redraws.
    val snackbarHostState = remember { SnackbarHostState() }
    val scrollState = rememberScrollState()
    val colors = WhereDrunkColors.LocalThemeColors.current
    // The context is captured here so the purchase lambda can pass it to purchaseVip when a
    // payment method is picked.
    val context = LocalContext.current

    // Keying on Unit starts the collector once when VipScreen enters composition and cancels it
    // when it leaves. Recomposition does not resubscribe, so each event is handled once by this
    // collector.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect { event ->
            when (event) {
                is VipEvent.ShowSnackbar -> {
                    // showSnackbar suspends until the snackbar is dismissed or its action is
                    // tapped. Events are therefore handled one at a time: a later event waits
                    // until the current snackbar ends.
                    val result = snackbarHostState.showSnackbar(
                        message = event.message,
                        actionLabel = if (event.actionLabel != null) "查看记录" else null,
                        duration = SnackbarDuration.Short
                    )
                    // Only an action tap is forwarded, and it passes the event's message as the
                    // snackbarKey together with callbackData. A timeout or a swipe-dismiss does
                    // nothing further.
                    if (result == SnackbarResult.ActionPerformed) {
                        onSnackbarAction(event.message, event.callbackData)
                    }
                }
                // A paid order opens the payment result page with the level bought.
                is VipEvent.PaymentSuccess -> onPaymentResult(true, event.vipLevel)
                else -> Unit
            }
        }
    }

    // ScreenChromeLambda returns a composable lambda that is invoked immediately inside topBar.
    // The Scaffold's padding is handed to the content so the body is laid out below the top bar.
    Scaffold(
        topBar = { ScreenChromeLambda(onBack, colors, 20)() },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { padding ->
        VipScreenContent(padding, scrollState, uiState, viewModel, onOrderClick, { onViewRecordsClick.invoke() })
    }

    // 支付方式选择底部弹窗
    if (state.showPurchaseSheet) {
        // The sheet targets purchaseTargetLevel, which can differ from the member's current level.
        // This lets an existing member buy a higher tier.
        val selectedLevel = state.purchaseTargetLevel
        // A level with no plan group gives an empty list, so the sheet still opens rather than
        // failing on a missing key.
        val plansForLevel = state.plansGrouped[selectedLevel] ?: emptyList()
        // Selecting a payment method sends the method, the auto-renew flag and the captured
        // context to purchaseVip. Plan taps go to selectPlan, and the highlighted plan follows
        // state.selectedPlanId.
        PurchaseSheet(
            level = selectedLevel,
            plans = plansForLevel,
            benefits = state.benefits,
            onDismiss = { viewModel.dismissPurchaseSheet() },
            onSelectPayment = { paymentMethod, autoRenew -> viewModel.purchaseVip(paymentMethod, context, autoRenew) },
            selectedPlanId = state.selectedPlanId,
            onSelectPlan = { viewModel.selectPlan(it) },
        )
    }
}

/**
 * Draws one label/value line with the label on the left and the value in the level colour on the
 * right. SpaceBetween pushes the two texts to opposite edges of the full width.
 */
@Composable
internal fun BenefitRow(label: String, value: String, vipColor: Color) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = SpacingScale.medium),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            label,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurface
        )
        Text(
            value,
            fontWeight = FontWeight.SemiBold,
            color = vipColor,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

// ─── 权益表格 ──────────────────────────────────────────────

@Composable
internal fun VipBenefitsTable(currentLevel: Int, level: Int, benefits: VipPlanResponse) {
    // The highlight colour comes from the level argument, and it tints the last value column in
    // each feature row.
    val vipColor = vipLevelColor(level)
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = RoundedCornerShape(Spacing.large),
        elevation = CardDefaults.cardElevation(defaultElevation = TinySpacing.tiny)
    ) {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            Text(
                "等级权益对比",
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.onSurface
            )
            Spacer(Modifier.height(12.dp))

            // 表头
            Row(modifier = Modifier.fillMaxWidth()) {
                // In the header, the feature column has weight 1.2 and each of the three tier
                // columns has weight 1. The feature column therefore takes 1.2/4.2, about 29 %, of
                // the row width.
                Box(modifier = Modifier.weight(1.2f)) {
                    Text("权益项", color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelMedium)
                }
                // Each tier label is "V" plus a digit. drop(1).toInt() strips the "V" to recover
                // the level for vipLevelColor, so "V2" becomes 2.
                for (tier in listOf("V1", "V2", "V3")) {
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.Center
                    ) {
                        // Each tier gets a medal emoji, and any label other than V2 or V3 takes
                        // the third one.
                        Text(
                            when (tier) {
                                "V3" -> "🥇 $tier"
                                "V2" -> "🥈 $tier"
                                else -> "🥉 $tier"
                            },
                            color = vipLevelColor(tier.drop(1).toInt()),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.labelMedium
                        )
                    }
                }
            }

            Spacer(Modifier.height(8.dp))

            // 权益行
            val items = listOf(
                Triple("可加 L3 密友", "∞", benefits.maxL3Friends.toString()),
                Triple("可加密语群", "∞", benefits.maxBurnGroups.toString()),
                Triple("个人资料 VIP 标签", "✅", "✅"),
                Triple("发帖限制", "✅", "✅"),
                Triple("密友推荐优先展示", "✅", "✅"),
                Triple("附近用户优先展示", "✅", "✅"),
                Triple("VIP 专属房间（创建）", "✅", "✅"),
            )

            // Each Triple destructures into the feature name, a first value and a second value.
            // For the two count rows, the second value is the plan's own number as text;
            // maxL3Friends of 50, for example, shows "50". A divider is drawn before every row,
            // including the first, so the header is separated from the body.
            items.forEach { (feature, v1, v2) ->
                HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.3f))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(modifier = Modifier.weight(1.2f)) {
                        // A single line with an ellipsis keeps long feature names from pushing the
                        // value columns out of place.
                        Text(feature,
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodySmall,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.Center
                    ) {
                        // The first value column uses the neutral onSurfaceVariant colour, so only
                        // the second column carries the level colour.
                        Text(v1, color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall)
                    }
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            "$v2",
                            color = vipColor,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
            }
        }
    }
}

// ─── 等级 Tab ──────────────────────────────────────────────

@Composable
internal fun VipLevelTabs(
    selectedLevel: Int,
    levels: List<Int>,
    onSelect: (Int) -> Unit
) {
    // Draws one tab per entry in levels, and each tab reports its level through onSelect. Every
    // tab has weight 1, so the tabs share the row width equally after the 8 dp gaps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        levels.forEach { level ->
            val isSelected = level == selectedLevel
            val levelColor = vipLevelColor(level)
            val grad = vipLevelGradient(level)

            // A selected tab is filled with the full-strength gradient. An unselected tab stays
            // white with a thin border made from the same gradient at 45 % alpha.
            val bgModifier = if (isSelected) {
                // An end offset of (POSITIVE_INFINITY, 0) stretches the linear gradient
                // horizontally across the whole drawn width, whatever the tab's size.
                Modifier.background(
                    Brush.linearGradient(
                        colors = grad,
                        start = androidx.compose.ui.geometry.Offset(0f, 0f),
                        end = androidx.compose.ui.geometry.Offset(Float.POSITIVE_INFINITY, 0f)
                    )
                )
            } else {
                val borderBrush = Brush.linearGradient(
                    colors = grad.map { it.copy(alpha = 0.45f) },
                    start = androidx.compose.ui.geometry.Offset(0f, 0f),
                    end = androidx.compose.ui.geometry.Offset(Float.POSITIVE_INFINITY, 0f)
                )
                Modifier
                    .background(Color.White)
                    .border(1.dp, borderBrush, RoundedCornerShape(Spacing.medium))
            }

            // clip comes before background and clickable, so the fill and the ripple both follow
            // the rounded corners. padding comes last, so the padded area is still inside the
            // click target.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(Spacing.medium))
                    .then(bgModifier)
                    .clickable { onSelect(level) }
                    .padding(horizontal = 4.dp, vertical = 12.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // Levels 1–3 get medal emoji, and any other level shows a star.
                    val emoji = when (level) {
                        3 -> "🥇"
                        2 -> "🥈"
                        1 -> "🥉"
                        else -> "⭐"
                    }
                    Text(emoji, fontSize = 20.sp)
                    Spacer(Modifier.height(4.dp))
                    // The label is white on the filled selected tab and uses the level colour on
                    // the white unselected tab, so it stays readable on both backgrounds.
                    Text(
                        "V$level ${levelName(level)}",
                        color = if (isSelected) Color.White else levelColor,
                        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }
        }
    }
}

// ─── 等级卡片 ──────────────────────────────────────────────

@Composable
internal fun VipPlanCards(
    plans: List<VipPlanResponse>,
    selectedPlanId: Long?,
    onSelect: (VipPlanResponse) -> Unit
) {
    // 用户选过就用选中的，没选过自动选第一个
    val effectiveSelectedId = selectedPlanId ?: plans.firstOrNull()?.id

    // Draws one card per plan in a row, and each card has equal weight. A tap reports the whole
    // plan through onSelect.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Only one card is highlighted: the one matching effectiveSelectedId. When nothing has
        // been chosen, that is the first plan. An empty list draws nothing, and the fallback id is
        // then null.
        plans.forEach { plan ->
            val isSelected = effectiveSelectedId != null && plan.id == effectiveSelectedId
            val levelColor = vipLevelColor(plan.level)

            Card(
                modifier = Modifier
                    .weight(1f)
                    .clickable { onSelect(plan) },
                shape = RoundedCornerShape(Spacing.medium),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surface
                ),
                elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                border = if (isSelected) {
                    // The selected card gets a 2 dp border in its level colour, while the others
                    // get a faint 1 dp outline.
                    BorderStroke(2.dp, levelColor)
                } else {
                    BorderStroke(1.dp, MaterialTheme.colorScheme.outline.copy(alpha = 0.3f))
                }
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier.padding(vertical = 12.dp)
                ) {
                    val emoji = when (plan.level) {
                        3 -> "🥇"
                        2 -> "🥈"
                        1 -> "🥉"
                        else -> "⭐"
                    }
                    Text(emoji, fontSize = 24.sp)
                    Spacer(Modifier.height(4.dp))
                    Text(
                        "V${plan.level} ${levelName(plan.level)}",
                        color = levelColor,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.labelMedium
                    )
                    Spacer(Modifier.height(4.dp))

                    // An exact 0.0 price shows a "free" label instead of an amount.
                    if (plan.priceYuan == 0.0) {
                        Text(
                            "免费",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleMedium
                        )
                    } else {
                        // "%.0f" rounds to whole yuan using the default locale, so 19.9 is shown
                        // as "¥20".
                        Text(
                            "¥${String.format("%.0f", plan.priceYuan)}",
                            color = levelColor,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }

                    Spacer(Modifier.height(2.dp))
                    Text(
                        plan.durationLabel,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall
                    )

                    // The saving label appears only when savePercentage is positive, with a 4 dp
                    // spacer above it.
                    if (plan.savePercentage > 0) {
                        Spacer(Modifier.height(4.dp))
                        // The saving label always uses the level-1 colour, whatever tier the plan
                        // belongs to.
                        Text(
                            plan.saveLabel,
                            color = vipLevelColor(1),
                            style = MaterialTheme.typography.labelSmall,
                            fontWeight = FontWeight.SemiBold
                        )
                    }

                    Spacer(Modifier.height(4.dp))
                    // maxOf clamps the level to at least 1, so a level-0 plan still passes 1 to
                    // VipIcon.
                    VipIcon(level = maxOf(plan.level, 1), size = 8)
                }
            }
        }
    }
}

// ─── 状态卡片 ──────────────────────────────────────────────

@Composable
internal fun VipStatusCard(state: VipUiState) {
    // Draws the header card. Its gradient, title and subtitle depend on whether currentVipLevel()
    // is above 0.
    val currentLevel = state.currentVipLevel()
    // A non-member gets a theme primary gradient here, not the grey fallback from
    // vipLevelGradient.
    val gradient = if (currentLevel > 0) {
        vipLevelGradient(currentLevel)
    } else {
        listOf(MaterialTheme.colorScheme.primaryContainer, MaterialTheme.colorScheme.primary)
    }
    // An end offset of (POSITIVE_INFINITY, POSITIVE_INFINITY) runs the gradient diagonally from
    // the top-left corner to the bottom-right corner of the box.
    val brush = Brush.linearGradient(
        colors = gradient,
        start = androidx.compose.ui.geometry.Offset(0f, 0f),
        end = androidx.compose.ui.geometry.Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
    )

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(brush)
            .padding(24.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text("👑", fontSize = 40.sp)
            Spacer(Modifier.width(12.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val benefits = state.benefits
                if (currentLevel > 0) {
                    // The name supplied by benefits is preferred. The local levelName mapping is
                    // used only when benefits is null or has no name.
                    Text(
                        "当前等级：${benefits?.levelName ?: levelName(currentLevel)}",
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium
                    )
                    // The expiry line appears only when a formatted string exists. Its colour is
                    // computed from the raw expireTime separately.
                    if (benefits?.expireTimeFormatted != null) {
                        val colors = WhereDrunkColors.LocalThemeColors.current
                        // remember is keyed on the raw expiry string and the theme colours, so
                        // parsing and LocalDateTime.now() run only when those keys change. The
                        // colour does not update with the passage of time alone.
                        val statusColor = remember(benefits.expireTime, colors) {
                            // If the raw time is null, the expiry line falls back to the default
                            // translucent white even though formatted text is shown.
                            val expireTimeStr = benefits.expireTime ?: return@remember Color.White.copy(alpha = 0.85f)
                            try {
                                // The pattern requires whole seconds with no fraction or zone. A
                                // string with fractional seconds or an offset throws and ends in
                                // the catch fallback.
                                val expireDate = LocalDateTime.parse(
                                    expireTimeStr,
                                    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
                                )
                                val now = LocalDateTime.now()
                                // DAYS.between truncates toward zero. An expiry 29 days and 23
                                // hours away counts as 29, and one that passed 10 hours ago counts
                                // as 0, not -1. That case therefore shows the warning colour
                                // rather than the error colour.
                                val daysRemaining = ChronoUnit.DAYS.between(now, expireDate)
                                // Negative days show the error colour, 0 to 30 days show the
                                // warning colour, and more than 30 days show the default
                                // translucent white.
                                when {
                                    daysRemaining < 0L -> colors.statusError
                                    daysRemaining <= 30L -> colors.statusWarning
                                    else -> Color.White.copy(alpha = 0.85f)
                                }
                            } catch (_: Exception) {
                                Color.White.copy(alpha = 0.85f)
                            }
                        }
                        Text(
                            benefits.expireTimeFormatted.orEmpty(),
                            color = statusColor,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    // A value of -1 for either limit is shown as the "unlimited" label, and any
                    // other value is shown as its number. The two checks are written in opposite
                    // forms but give the same mapping.
                    if (benefits != null) {
                        Text(
                            "L3密友上限 ${if (benefits.maxL3Friends == -1) "无限" else benefits.maxL3Friends.toString()} 人 · 密语群 ${
                                if (benefits.maxBurnGroups != -1) benefits.maxBurnGroups.toString() else "无限"
                            } 个",
                            color = Color.White.copy(alpha = 0.85f),
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                } else {
                    // Non-members see a promotional title and a feature summary instead of level
                    // and expiry details.
                    Text(
                        "开通会员，解锁专属权益",
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Text(
                        "更多L3好友 · 密语群 · 附近优先展示",
                        color = Color.White.copy(alpha = 0.85f),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}

// ─── 购买按钮 ──────────────────────────────────────────────

@Composable
internal fun VipSubscribeButton(
    state: VipUiState,
    onSubscribe: () -> Unit,
    onAgreementClick: () -> Unit = {}
) {
    // The colour and gradient follow the tier selected on the page, not the member's current tier.
    val levelColor = vipLevelColor(state.selectedLevel)
    val grad = vipLevelGradient(state.selectedLevel)
    // The plan may be null. The click handler stays disabled until one exists, and the label drops
    // the price in that case.
    val plan = state.selectedPlan()
    val isLoading = state.isPaying
    val isPurchasing = state.isSubscribing

    // 协议链接文字
    val agreementText = buildAnnotatedString {
        append("开通/续费即表示已阅读并同意")
        // The annotation covers only the bracketed agreement title until pop(). onClick looks up
        // this tag at the tapped offset, so taps on the leading sentence do nothing.
        pushStringAnnotation(tag = "AGREEMENT", annotation = "vip_agreement")
        withStyle(SpanStyle(color = levelColor, textDecoration = TextDecoration.Underline)) {
            append("《会员服务协议》")
        }
        pop()
    }

    // The column stacks the pay button, the agreement link and a refund notice, all centred
    // horizontally.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 主按钮
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .clip(RoundedCornerShape(26.dp))
                .background(
                    Brush.linearGradient(
                        colors = grad,
                        start = androidx.compose.ui.geometry.Offset(0f, 0f),
                        end = androidx.compose.ui.geometry.Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
                    )
                )
                .clickable(enabled = !isPurchasing && !isLoading && plan != null) { onSubscribe() },
            contentAlignment = Alignment.Center
        ) {
            // If either the paying flag or the subscribing flag is set, a spinner replaces the
            // label and clicks are disabled. This blocks a second tap while a purchase is in
            // flight.
            if (isPurchasing || isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = Color.White,
                    strokeWidth = 2.dp
                )
            } else {
                // A current level of 0 gives the "open" wording, and a selected tier above the
                // current one gives "upgrade". An equal or lower tier gives "renew". For example,
                // a current level of 2 with tier 3 selected shows upgrade, and with tier 1
                // selected shows renew.
                val currentLevel = state.currentVipLevel()
                val actionText = if (currentLevel == 0) {
                    "立即开通"
                } else if (state.selectedLevel > currentLevel) {
                    "立即升级"
                } else {
                    "立即续费"
                }
                // With a plan, the label joins the action word and the rounded price. Without a
                // plan, it falls back to the "open" wording with no price.
                val priceText = if (plan != null) {
                    "$actionText · ¥${String.format("%.0f", plan.priceYuan)}"
                } else {
                    "立即开通"
                }
                Text(
                    priceText,
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
            }
        }

        Spacer(Modifier.height(8.dp))

        // 协议链接
        ClickableText(
            text = agreementText,
            style = MaterialTheme.typography.bodySmall.copy(
                color = MaterialTheme.colorScheme.onSurfaceVariant
            ),
            onClick = { offset ->
                agreementText.getStringAnnotations(tag = "AGREEMENT", start = offset, end = offset)
                    .firstOrNull()?.let {
                        // The agreement callback fires only when the tapped character lies inside
                        // the annotated range.
                        onAgreementClick()
                    }
            }
        )

        Spacer(Modifier.height(4.dp))
        // The refund notice is capped at 320 dp wide, so it wraps into a narrow block on wide
        // screens.
        Text(
            "会员为虚拟服务，用户端不支持主动退款或提前取消当前有效期",
            modifier = Modifier.widthIn(max = 320.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.68f),
            style = MaterialTheme.typography.labelSmall
        )
    }
}

// ─── 工具函数 ────────────────

private val VipBronzeAccent = Color(0xFFD4956A)
/**
 * These fixed accents are mixed with theme colours in vipLevelGradient. Unlike the theme values,
 * they stay the same when the theme changes.
 */
private val VipSilverDeep = Color(0xFF7B68AE)
private val VipSilverLight = Color(0xFFB4A7D6)
private val VipGoldDeep = Color(0xFF9B6A10)
private val VipGoldLight = Color(0xFFFFE066)

/**
 * vipLevelColor reads a composition local, so it can only be called from composable code. Levels
 * other than 1–3 get a fixed grey.
 */
@Composable internal fun vipLevelColor(level: Int) = WhereDrunkColors.LocalThemeColors.current.run {
    when (level) {
        3 -> vipLevel3
        2 -> vipLevel2
        1 -> vipLevel1
        else -> Color(0xFF9E9E9E)
    }
}

/**
 * Level 3 alternates fixed gold shades with the theme's level-3 colour across four stops. Levels 2
 * and 1 use three stops, and any other level uses two fixed greys.
 */
@Composable private fun vipLevelGradient(level: Int) = WhereDrunkColors.LocalThemeColors.current.run {
    when (level) {
        3 -> listOf(VipGoldDeep, vipLevel3, VipGoldLight, vipLevel3)
        2 -> listOf(VipSilverDeep, VipSilverLight, vipLevel2)
        1 -> listOf(vipLevel1, VipBronzeAccent, vipLevel1)
        else -> listOf(Color(0xFF9E9E9E), Color(0xFFBDBDBD))
    }
}

/**
 * levelName is a plain function, so it can also be called outside composition. Any level other
 * than 1–3, including 0 or a negative value, maps to the non-member label.
 */
internal fun levelName(level: Int): String = when (level) {
    3 -> "尽欢"
    2 -> "微醺"
    1 -> "小酌"
    else -> "非会员"
}
