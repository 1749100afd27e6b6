/*
 * Builds the personal-decoration screen. DecorationScreen collects the decoration view model's UI
 * state and the theme view model's style state. It shows one-shot toasts for an applied decoration
 * or an error and clears each flag afterwards. It opens a VIP dialog when the state asks for one,
 * and hands the body to DecorationScreenContent inside a Scaffold. ThemeSelector lays out one
 * ThemeCircle per drink theme. CurrentDecorationPreview and TemplateCard turn a hex bubble colour
 * and a chat-background key into a small mock chat. VipUpgradeHintCard points the user to the next
 * VIP level.
 */
package app.composables2

import androidx.hilt.navigation.compose.hiltViewModel
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.AppThemeColors
import app.theme.DrinkType
import app.theme.WhereDrunkColors.LocalThemeColors
import app.dialog.ConfirmDialog
import app.theme.WhereDrunkColors
import app.ui.screens.AppBarSlot
import com.alderex.data.remote.model.DecorationTemplate
import com.alderex.data.remote.model.UserDecoration
import com.alderex.ui.decoration.DecorationViewModel
import com.alderex.ui.theme.ThemeViewModel

// ============================================================
// DecorationScreen — 个性装扮
// ============================================================

@Composable
fun DecorationScreen(
    onBack: () -> Unit = {},
    onUpgradeClick: () -> Unit = {},
    decorationViewModel: DecorationViewModel = hiltViewModel(),
    themeViewModel: ThemeViewModel = hiltViewModel(),
) {
    // The State object itself is kept because it is passed on to DecorationScreenContent. The
    // delegated `state` reads its value for the checks in this function.
    val stateHolder = decorationViewModel.uiState.collectAsState()
    val state by stateHolder
    val context = LocalContext.current

    // 当前主题配色（CompositionLocal）
    val colors = LocalThemeColors.current

    // 收集全局主题状态
    val themeState = themeViewModel.styleState.collectAsState()

    // 操作成功提示
    LaunchedEffect(state.applySuccess) {
        // The effect restarts only when applySuccess changes. Calling clearSuccess sets it back to
        // false, so the next success is again a false-to-true change and shows a new toast. If the
        // flag stayed true, a second success would not relaunch the effect.
        if (state.applySuccess) {
            android.widget.Toast.makeText(context, "应用成功", android.widget.Toast.LENGTH_SHORT).show()
            decorationViewModel.clearSuccess()
        }
    }
    LaunchedEffect(state.errorMessage) {
        // The effect is keyed on the message text, so two identical errors in a row would not
        // relaunch it. clearError resets it to null between them, so each error gets its own
        // toast.
        if (state.errorMessage != null) {
            android.widget.Toast.makeText(context, state.errorMessage, android.widget.Toast.LENGTH_SHORT).show()
            decorationViewModel.clearError()
        }
    }

    // VIP 等级不足弹窗
    if (state.showVipDialog) {
        // A level below 1 counts as having no membership yet. That picks the "open" wording over
        // the "upgrade" wording in both the message and the button. Example: vipLevel 0 and target
        // 2 give the V2 label with "开通后即可使用" and the button "去开通".
        val isFirstVip = state.vipLevel < 1
        val targetLevel = state.vipDialogTargetLevel  // 需要的VIP等级（1=V1, 2=V2, 3=V3）
        val levelName = when (targetLevel) {
            1 -> "V1 小酌"
            2 -> "V2 微醺"
            3 -> "V3 尽欢"
            else -> "VIP"
        }
        // 主文案：目标等级为 V1~V3 时说明"XX 及以上"
        val mainMsg = if (targetLevel in 1..3 && isFirstVip) {
            "该装扮需要 $levelName 及以上会员，开通后即可使用"
        } else if (targetLevel in 1..3) {
            "该装扮需要 $levelName 及以上会员，升级后即可使用"
        } else if (isFirstVip) {
            "开通VIP解锁更多装扮"
        } else {
            "升级VIP解锁更多装扮"
        }
        val btnText = if (isFirstVip) "去开通" else "去升级"
        // Confirm and dismiss both call dismissVipDialog, so showVipDialog turns false either way.
        // Confirm closes the dialog first and only then calls onUpgradeClick, so the dialog is not
        // left open behind the next screen.
        ConfirmDialog(
            title = "个性装扮",
            message = mainMsg,
            confirmText = btnText,
            onConfirm = {
                decorationViewModel.dismissVipDialog()
                onUpgradeClick()
            },
            onDismiss = { decorationViewModel.dismissVipDialog() },
        )
    }

    val themeColors = colors

    // AppBarSlot and DecorationScreenContent are both called to get a composable function, which
    // is then invoked at once. The content function receives the Scaffold's inner padding.
    Scaffold(
        topBar = {
            AppBarSlot(onBack, themeColors, 2)()
        },
        containerColor = themeColors.background,
    ) { padding ->
        DecorationScreenContent(themeColors, stateHolder, themeState, themeViewModel, decorationViewModel)(padding)
    }
}

// ============================================================
// UI 组件
// ============================================================

@Composable
fun ThemeSelector(
    selected: DrinkType,
    onSelect: (DrinkType) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The list order fixes the left-to-right order of the four circles. Each pair joins a theme to
    // its short label.
    val themes = listOf(
        DrinkType.STANDARD to "暖聚",
        DrinkType.BEER to "麦聚",
        DrinkType.BAIJIU to "华聚",
        DrinkType.WINE to "夜聚",
    )
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top,
    ) {
        // Each circle is marked selected by comparing its type with `selected`. If `selected` is
        // none of these four types, no circle is highlighted.
        themes.forEach { (type, label) ->
            ThemeCircle(
                type = type,
                label = label,
                selected = selected == type,
                onClick = { onSelect(type) },
            )
        }
    }
}

@Composable
fun ThemeCircle(
    type: DrinkType,
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // The palette comes from the circle's own type, not from the current theme, so each circle
    // previews its theme's colours. Only the label of an unselected circle uses the current
    // theme's text colour.
    val fullColors = WhereDrunkColors.colorsFor(type)
    val colors = fullColors
    // 用主色作为圆圈背景
    val bgColor = colors.primary
    // WINE is the one type whose ring and selected label use the secondary colour. Every other
    // type uses its primary colour, the same colour as the fill.
    val labelColor = when (type) {
        DrinkType.WINE -> fullColors.secondary
        else -> fullColors.primary
    }
    Column(
        modifier = Modifier.clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The outer box is always 64dp while the fill is 56dp. That leaves a 4dp band on each side
        // where the 2.5dp ring is drawn. Because the layout size does not change with selection,
        // the labels do not shift.
        Box(
            modifier = Modifier.size(64.dp),
            contentAlignment = Alignment.Center,
        ) {
            if (selected) {
                Box(
                    modifier = Modifier
                        .size(64.dp)
                        .clip(CircleShape)
                        .border(2.5.dp, labelColor, CircleShape),  // ✅ 高亮用描边色
                )
            }
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .clip(CircleShape)
                    .background(bgColor),
                contentAlignment = Alignment.BottomEnd,  // ✅ 对勾放右下角
            ) {
                // The badge is 18dp with 4dp padding inside the 56dp fill's bottom-end corner. The
                // check mark uses the fill colour so it stands out on the white badge.
                if (selected) {
                    Box(
                        modifier = Modifier
                            .padding(4.dp)
                            .size(18.dp)
                            .clip(CircleShape)
                            .background(Color.White.copy(alpha = 0.9f)),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(Icons.Default.Check, "已选中",
                            Modifier.size(10.dp),
                            tint = bgColor,  // ✅ 对勾用背景色，清晰可见
                        )
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(6.dp))
        // A selected label takes the ring colour and bold weight. An unselected one uses the
        // current theme's primary text colour at 70% alpha.
        Text(
            text = label,
            color = if (selected) labelColor else LocalThemeColors.current.textPrimary.copy(alpha = 0.7f),
            fontSize = 12.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun CurrentDecorationPreview(
    decoration: UserDecoration,
    modifier: Modifier = Modifier,
) {
    val colors = LocalThemeColors.current

    // 解析用户自定义颜色（安全解析）
    val userBubbleColor: Color = decoration.bubbleColor?.let { hex ->
        try {
            // A hex value without "#" gets one added, so "FF6B6B" becomes "#FF6B6B". If parseColor
            // throws for any malformed value, the catch falls back to the theme's primary colour.
            // A null bubbleColor also gives primary.
            Color(android.graphics.Color.parseColor(if (hex.startsWith("#")) hex else "#$hex"))
        } catch (e: Exception) {
            Log.w("DecoPreview", "颜色解析失败: $hex", e)
            // After a failed parse, bubbleColor is still non-blank. The else branch of the
            // background choice below therefore tints the preview with primary at 12% alpha, not
            // the cream default.
            colors.primary
        }
    } ?: colors.primary

    // 根据聊天背景调整预览颜色
    val bgColor = when (decoration.chatBackground ?: "default") {
        "forest" -> Color(0xFFE8F5E9)
        "dark" -> Color(0xFF1A1A2E)
        "warm" -> Color(0xFFFFF3E0)
        "ocean" -> Color(0xFFE0F7FA)
        else -> if (!decoration.bubbleColor.isNullOrBlank()) userBubbleColor.copy(alpha = 0.12f) else Color(0xFFFFF8F0)
    }
    // 接收气泡
    val otherBubbleBg = when (decoration.chatBackground ?: "default") {
        "dark" -> Color(0x1AFFFFFF)
        "gold" -> Color(0x1AD4AF37)
        "ocean" -> Color(0x1A0096C8)
        else -> Color(0x14000000)
    }
    // 接收文字
    val otherTextColor = when (decoration.chatBackground ?: "default") {
        "dark" -> Color(0xFFE8E0E4)
        "gold" -> Color(0xFFC9A030)
        "ocean" -> Color(0xFF0088AA)
        else -> Color(0xFF555555)
    }
    // 提示文字
    val tipColor = if ((decoration.chatBackground ?: "default") == "dark") Color(0xFF8A7E86) else Color(0xFF999999)
    // 自己头像背景
    val myBubbleBg = when (decoration.chatBackground ?: "default") {
        "forest" -> Color(0xFFC8E6C9)
        "dark" -> Color(0xFF3A2F38)
        "ocean" -> Color(0xFFE0F7FA)
        else -> Color(0xFFF5E6D3)
    }
    // 对方头像背景
    val otherAvatarBg = when (decoration.chatBackground ?: "default") {
        "forest" -> Color(0xFFC8E6C9)
        "dark" -> Color(0xFF3A2F38)
        "ocean" -> Color(0xFFB2EBF2)
        else -> colors.surface
    }

    // Each colour above maps chatBackground through a fixed table, with null read as "default".
    // Keys that are not listed fall to the else branch. For example, "gold" has its own incoming
    // bubble and text colours but no background entry. Its background is therefore the tinted
    // bubble colour, or cream when bubbleColor is blank.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(bgColor)
            .padding(16.dp),
    ) {
        Column {
            // 顶部小字提示
            Text("预览效果", color = tipColor, fontSize = 12.sp)
            Spacer(modifier = Modifier.height(12.dp))

            // 接收方消息气泡（左）
            Row(verticalAlignment = Alignment.Bottom) {
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .clip(CircleShape)
                        .background(otherAvatarBg),
                    contentAlignment = Alignment.Center,
                ) {
                    Text("🍺", fontSize = 16.sp)
                }
                Spacer(modifier = Modifier.width(8.dp))
                // RoundedCornerShape takes corners as topStart, topEnd, bottomEnd, bottomStart.
                // The small 4dp top-start corner points this bubble toward the avatar on the left.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp, 12.dp, 12.dp, 12.dp))
                        .background(otherBubbleBg)
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                ) {
                    Text("今晚有酒局吗？", color = otherTextColor, fontSize = 13.sp)
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            // 自己发出的消息气泡（右）
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Bottom,
            ) {
                // The user's own bubble mirrors the incoming one with a small top-end corner. It
                // is filled with the parsed bubble colour, and its text is always white whatever
                // that colour is.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp, 4.dp, 12.dp, 12.dp))
                        .background(userBubbleColor)
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                ) {
                    Text("走起！老地方见 🍻", color = Color.White, fontSize = 13.sp)
                }
                Spacer(modifier = Modifier.width(8.dp))
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .clip(CircleShape)
                        .background(myBubbleBg),
                    contentAlignment = Alignment.Center,
                ) {
                    // The "我" avatar reuses the bubble colour for its text, drawn on the
                    // chat-background-based avatar fill.
                    Text("我", color = userBubbleColor, fontSize = 12.sp)
                }
            }
        }
    }
}

// ============================================================
// DecorationTemplate 风格卡片
// ============================================================

@Composable
fun TemplateCard(
    template: DecorationTemplate,
    selected: Boolean,
    disabled: Boolean,
    vipLevel: Int = 0,
    onClick: () -> Unit,
) {
    val colors = LocalThemeColors.current
    // A template is locked when its minimum level is above the user's. Example: minVipLevel 2 with
    // vipLevel 1 is locked, while vipLevel 2 or 3 is not. vipLevel defaults to 0, which locks
    // every template with minVipLevel above 0.
    val needsVipUpgrade = template.minVipLevel > vipLevel

    // The log runs on every recomposition of each card, not once per template.
    Log.d("DecoTemplate", "模板=${template.name}, bubbleColor=${template.bubbleColor}, chatBg=${template.chatBackground}")

    // 风格预览：模板背景色 + 接收/发出消息气泡
    val tplBubbleColor: Color = template.bubbleColor?.let { hex ->
        try {
            val hexVal = if (hex.startsWith("#")) hex else "#$hex"
            Color(android.graphics.Color.parseColor(hexVal))
        } catch (e: Exception) {
            Log.w("DecoTemplate", "颜色解析失败: $hex", e)
            colors.primary
        }
    } ?: colors.primary

    // Here "gold" gets the same dark background as "dark". In CurrentDecorationPreview "gold"
    // falls through to the default branch instead, so the two previews differ for that key.
    val tplBgColor = when (template.chatBackground ?: "default") {
        "dark"   -> Color(0xFF1A1A2E)
        "ocean"  -> Color(0xFFE0F7FA)
        "forest" -> Color(0xFFE8F5E9)
        "warm"   -> Color(0xFFFFF3E0)
        "gold"   -> Color(0xFF1A1A2E)
        else     -> tplBubbleColor.copy(alpha = 0.15f)  // 默认：主气泡色淡背景
    }

    // 自己的气泡形状（右侧）
    val bubbleRadius = when (template.bubbleStyle ?: "default") {
        "square"  -> RoundedCornerShape(2.dp)          // 方形
        "rounded" -> RoundedCornerShape(12.dp, 3.dp, 12.dp, 12.dp)
        "forest"  -> RoundedCornerShape(12.dp, 3.dp, 12.dp, 12.dp)
        else      -> RoundedCornerShape(8.dp, 3.dp, 8.dp, 8.dp)
    }
    // 对方气泡形状（左侧）
    val otherBubbleRadius = when (template.bubbleStyle ?: "default") {
        "square"  -> RoundedCornerShape(2.dp)
        else      -> RoundedCornerShape(3.dp, 8.dp, 8.dp, 8.dp)
    }

    // 接收气泡背景与文字颜色按聊天背景决定
    val incomingBubbleBg = when (template.chatBackground ?: "default") {
        "dark"  -> Color(0x1AFFFFFF)
        "gold"  -> Color(0x1AD4AF37)
        "ocean" -> Color(0x1A0096C8)
        else    -> Color(0x14000000)
    }
    val incomingTextColor = when (template.chatBackground ?: "default") {
        "dark"  -> Color(0xFFE8E0E4)
        "gold"  -> Color(0xFFC9A030)
        "ocean" -> Color(0xFF0088AA)
        else    -> Color(0xFF555555)
    }

    // The card's own click runs only when `disabled` is false and the template is not locked. A
    // locked, unselected card gets its clicks through the overlay at the end, which calls onClick
    // without checking `disabled`.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(colors.surface)
            // ✅ 选中态：主色描边高亮
            .then(if (selected) Modifier.border(2.dp, colors.primary, RoundedCornerShape(12.dp)) else Modifier)
            .clickable(enabled = !disabled) { if (!needsVipUpgrade) onClick() },
    ) {
        // The overlay is declared after this Column inside the same Box, so it is drawn on top of
        // the preview and name area.
        Column {
            // ── 预览区（80dp）：背景色 + 消息气泡预示效果
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(80.dp)
                    .background(tplBgColor)
                    .padding(horizontal = 8.dp, vertical = 6.dp),
            ) {
                // SpaceEvenly spreads the two bubble rows over the 68dp left after the 6dp top and
                // bottom padding in the 80dp preview.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.SpaceEvenly,
                ) {
                    // 左侧接收消息气泡（对方）
                    Row(modifier = Modifier.fillMaxWidth()) {
                        Box(
                            modifier = Modifier
                                .clip(otherBubbleRadius)
                                .background(incomingBubbleBg)
                                .padding(horizontal = 6.dp, vertical = 3.dp),
                        ) {
                            Text("你好", color = incomingTextColor, fontSize = 10.sp)
                        }
                    }
                    // 右侧发出消息气泡（自己）
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                    ) {
                        // The outgoing bubble uses the shape chosen by bubbleStyle. "rounded" and
                        // "forest" give the same shape, and unknown or null styles get the smaller
                        // 8dp default.
                        Box(modifier = Modifier
                            .clip(bubbleRadius)
                            .background(tplBubbleColor)
                            .padding(horizontal = 6.dp, vertical = 3.dp)) {
                            Text("干杯🍻", color = Color.White, fontSize = 10.sp)
                        }
                    }
                }
                // 选中对勾（右上角）
                if (selected) {
                    // align(TopEnd) places the badge against the preview box, on top of the bubble
                    // column, and does not take part in the column's layout.
                    Box(
                        modifier = Modifier
                            .size(24.dp)
                            .clip(CircleShape)
                            .background(colors.primary)
                            .align(Alignment.TopEnd),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(Icons.Default.Check, "已选中", Modifier.size(13.dp), tint = Color.White)
                    }
                }
            }
            // ── 名称区
            Column(modifier = Modifier
                .fillMaxWidth()
                .background(colors.surface)
                .padding(start = 10.dp, top = 8.dp, end = 10.dp, bottom = 10.dp)) {
                // A null name shows as empty text. Long names are cut to one line with an
                // ellipsis.
                Text(
                    text = template.name ?: "",
                    color = colors.textPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Spacer(Modifier.height(4.dp))  // 名称与标签间距
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // 背景主题标签
                    val bgTagText = when (template.chatBackground) {
                        "ocean" -> "海洋"
                        "forest" -> "森林"
                        "dark" -> "暗夜"
                        "warm" -> "暖色"
                        else -> null
                    }
                    // Only the four listed background keys get a tag. "gold", "default" and null
                    // show none.
                    if (bgTagText != null) {
                        Box(modifier = Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .background(Color(0x265588BB))
                            .padding(horizontal = 6.dp, vertical = 1.dp)) {
                            Text(bgTagText, color = Color(0xFF5588BB), fontSize = 10.sp, fontWeight = FontWeight.SemiBold)
                        }
                    }
                    // VIP 等级标签
                    if (template.minVipLevel > 0) {
                        // Levels 1 to 3 each get their own tag colours, and any higher level falls
                        // back to grey. The tag is shown only for levels above 0.
                        val (vipBg, vipTextColor) = when (template.minVipLevel) {
                            1 -> Pair(Color(0x262196F3), Color(0xFF1E88E5))
                            2 -> Pair(Color(0x26FF9800), Color(0xFFF57C00))
                            3 -> Pair(Color(0x26D4AF37), Color(0xFFC9A030))
                            else -> Pair(Color(0x26888888), Color(0xFF888888))
                        }
                        Box(modifier = Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .background(vipBg)
                            .padding(horizontal = 6.dp, vertical = 1.dp)) {
                            Text("V${template.minVipLevel}", color = vipTextColor, fontSize = 10.sp, fontWeight = FontWeight.Bold)
                        }
                    }
                }
            }
        }
        // ── 锁定遮罩（需要升级 VIP 且未选中时）
        if (needsVipUpgrade && !selected) {
            // The lock overlay appears only when the template is locked and not selected, so a
            // locked template that is currently selected looks like a normal card. matchParentSize
            // fits the overlay to the card without changing how the card is measured.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color(0x80000000))
                    .clickable { onClick() },
                contentAlignment = Alignment.Center,
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center,
                ) {
                    Icon(Icons.Default.Lock, "需要升级VIP", Modifier.size(20.dp), Color.White)
                    Spacer(Modifier.height(2.dp))
                    // The unlock text shows the template's own minimum level, not the user's next
                    // level.
                    Text("V${template.minVipLevel} 解锁", color = Color.White, fontSize = 10.sp,
                        fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}

// ============================================================
// VipUpgradeHintCard — 升级入口卡片（金色风格）
// ============================================================

/**
 * VIP升级提示卡片 - 金色风格，引导升级到下一等级
 */
@Composable
fun VipUpgradeHintCard(vipLevel: Int, onClick: () -> Unit) {
    val colors = LocalThemeColors.current
    // The gold accent is the theme's vipLevel1 colour. It is used at 12% alpha for the fill, 40%
    // for the border and in full for the icon and the action text.
    val goldAccent = colors.vipLevel1
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(goldAccent.copy(alpha = 0.12f))
            .border(1.dp, goldAccent.copy(alpha = 0.4f), RoundedCornerShape(12.dp))
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the icon and text take all the width not used by "去升级 ›", so the action
        // text keeps its size at the right edge.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.weight(1f),
        ) {
            Icon(Icons.Default.WorkspacePremium, null,
                Modifier.size(20.dp), tint = goldAccent)
            Spacer(Modifier.width(10.dp))
            Column {
                // The target level is simply vipLevel + 1, so vipLevel 2 reads "升级 V3". This
                // function sets no upper limit on that number.
                Text("升级 V${vipLevel + 1} 解锁更多个性装扮",
                    color = colors.textPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.height(2.dp))
                Text("专属气泡风格 · 聊天背景主题",
                    color = colors.textSecondary, fontSize = 11.sp)
            }
        }
        Text("去升级 ›",
            color = goldAccent,
            fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }
}
