/*
 * Builds the help and feedback page in Compose from the state of HelpFeedbackViewModel, with a
 * feedback form, expandable FAQ cards and a contact card. The screen collects uiState and sends
 * every edit and submit tap back as a UiEvent, so the view model alone holds the feedback text and
 * the submit flags. Success and error values in that state each trigger a one-off toast, and after
 * the toast the screen sends ClearMessages. The FAQ content comes from the fixed faqCategories
 * list of FaqCategory entries, and each question row keeps its own open or closed flag in local
 * saveable state rather than in the view model.
 */
package app.profile.ui

import androidx.hilt.navigation.compose.hiltViewModel
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.alderex.ui.profile.HelpFeedbackViewModel
import app.theme.WhereDrunkColors.LocalThemeColors

// ─── 帮助与反馈页面 ──────────────────────────────────────────────────────────

/**
 * 帮助与反馈页 — 功能建议、反馈、常见问题。
 */
@Composable
fun HelpFeedbackScreen(
    onBack: () -> Unit = {},
    viewModel: HelpFeedbackViewModel = hiltViewModel(),
) {
    // collectAsState recomposes the screen each time the view model emits a new state, so the text
    // field, the button's enabled state and both effects below always read the latest snapshot.
    val uiState by viewModel.uiState.collectAsState()
    // The Android context is captured here because Toast.makeText needs it inside the effects.
    val context = LocalContext.current
    // The theme colours are used only to tint the group-join action in the top bar; everything
    // else takes its colours from MaterialTheme.
    val colors = LocalThemeColors.current

    // The effect restarts only when submitSuccess changes value. After one success, a second
    // success fires it again only if the flag has gone back to false in between.
    LaunchedEffect(uiState.submitSuccess) {
        if (uiState.submitSuccess) {
            Toast.makeText(context, "反馈已提交，感谢你的建议", Toast.LENGTH_SHORT).show()
            // ClearMessages is sent after the toast so that the view model can drop the message it
            // just showed.
            viewModel.onEvent(HelpFeedbackViewModel.UiEvent.ClearMessages)
        }
    }
    // The effect is keyed on the error text, so a second identical message fires only if the value
    // changes to something else in between. A null value skips the let block and shows nothing.
    LaunchedEffect(uiState.submitError) {
        uiState.submitError?.let { msg ->
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            // Clears the shown error in the same way the success branch does, once its toast is
            // up.
            viewModel.onEvent(HelpFeedbackViewModel.UiEvent.ClearMessages)
        }
    }

    // The Scaffold content padding is applied first, then the navigation bar inset, then the
    // screen's own spacing, so the list starts below the app bar and ends above the system bar.
    Scaffold(
        topBar = {
            AppBarSlot(
                title = "帮助与反馈",
                actions = {
                    Text(
                        text = "加入交流群",
                        color = colors.primary,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.bodySmall,
                        modifier = Modifier
                            .clickable { }
                            .padding(end = S),
                    )
                },
                onBack = onBack,
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
    ) { padding ->
        val focusManager = LocalFocusManager.current
        // Lays out the title, form, FAQ and contact blocks as LazyColumn items in that order, with
        // the same vertical gap between every item.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .navigationBarsPadding()
                .padding(horizontal = S, vertical = XS)
                .pointerInput(Unit) {
                    // A tap anywhere on the list background clears focus, which closes the
                    // keyboard opened by the feedback field. pointerInput is keyed on Unit, so the
                    // detector is installed once and is not restarted on recomposition.
                    detectTapGestures(onTap = { focusManager.clearFocus() })
                },
            verticalArrangement = Arrangement.spacedBy(XS),
        ) {
            // 功能建议 / 反馈区
            item { SectionTitle("反馈功能建议") }
            item {
                // isDisabled is true when the view model disables submitting or a submit is
                // already running. For example, with isSubmitDisabled false and isSubmitting true
                // the button is still off, so one submit cannot be sent twice while it is running.
                FeedbackSection(
                    text = uiState.feedbackText,
                    isDisabled = uiState.isSubmitDisabled || uiState.isSubmitting,
                    onTextChange = { viewModel.onEvent(HelpFeedbackViewModel.UiEvent.OnFeedbackTextChange(it)) },
                    onSubmit = { viewModel.onEvent(HelpFeedbackViewModel.UiEvent.OnSubmitFeedback) },
                )
            }

            // 常见问题
            item { SectionTitle("常见问题") }
            item { FaqSection() }

            // 帮助与反馈联系信息
            item { ContactSection() }

            // The 52 dp spacer lets the contact card scroll fully into view above the bottom edge.
            item { Spacer(Modifier.height(52.dp)) }
        }
    }
}

// ─── 常见问题 ──────────────────────────────────────────────────────────────
@Composable
internal fun SectionTitle(title: String) {
    // Section headings use the muted onSurfaceVariant colour and a 2 dp bottom gap so they read as
    // labels for the card below.
    Text(
        text = title,
        modifier = Modifier.padding(bottom = 2.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleSmall,
    )
}

/**
 * Shows the two contact entries side by side in one translucent card with no elevation.
 */
@Composable
internal fun ContactSection() {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = .5f)),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = M, vertical = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both columns get weight 1f, so each takes exactly half the row's width whatever the
            // length of its text.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                ContactRow(Icons.Default.Phone, "客服热线", "400-000-0000")
            }
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                ContactRow(Icons.Default.Email, "邮箱", "support@helpdesk.example")
            }
        }
    }
}

/**
 * Draws an icon beside a small label over a larger value. The label also serves as the icon's
 * content description for screen readers.
 */
@Composable
internal fun ContactRow(icon: ImageVector, label: String, value: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, label, Modifier.size(20.dp), tint = MaterialTheme.colorScheme.primary)
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(text = label, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            Text(text = value, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface)
        }
    }
}

/**
 * Draws one card per faqCategories entry, in list order, with a heading followed by its question
 * rows.
 */
@Composable
internal fun FaqSection() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        faqCategories.forEach { category ->
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = .5f)),
                elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = category.category,
                        modifier = Modifier.padding(horizontal = M, vertical = 12.dp),
                        style = MaterialTheme.typography.titleSmall,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // A divider goes only between rows. With three items, indices 0 and 1 are
                    // followed by a divider and index 2, the last index, is not. An empty item
                    // list draws only the heading.
                    category.items.forEachIndexed { idx, item ->
                        FaqItemRow(item)
                        if (idx < category.items.lastIndex) HorizontalDivider(
                            modifier = Modifier.padding(horizontal = M),
                            color = MaterialTheme.colorScheme.outline.copy(alpha = .1f),
                            thickness = 0.5.dp,
                        )
                    }
                }
            }
        }
    }
}

@Composable
internal fun FaqItemRow(item: FaqItem) {
    // rememberSaveable keeps each row's open state across configuration changes. Each row holds
    // its own flag, so opening one question leaves the others unchanged.
    var expanded by rememberSaveable { mutableStateOf(false) }
    // clickable comes before padding in the chain, so the whole padded row, including its margins,
    // toggles the answer.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { expanded = !expanded }
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight 1f lets a long question wrap onto more lines while the arrow icon stays at
            // the right edge.
            Text(
                text = item.question,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Medium,
            )
            // The arrow and its content description swap together with expanded, so screen readers
            // announce collapse when the row is open and expand when it is closed.
            Icon(
                if (expanded) Icons.Default.ExpandLess else Icons.Default.ExpandMore,
                if (expanded) "收起" else "展开", Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        // The answer expands and fades in over 200 ms and collapses and fades out over the same
        // span, so opening and closing feel symmetrical.
        AnimatedVisibility(
            visible = expanded,
            enter = expandVertically(animationSpec = tween(200)) + fadeIn(animationSpec = tween(200)),
            exit = shrinkVertically(animationSpec = tween(200)) + fadeOut(animationSpec = tween(200)),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 6.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = item.answer,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    lineHeight = 20.sp,
                )
            }
        }
    }
}

// ─── 反馈区 ───────────────────────────────────────────────────────────────
@Composable
internal fun FeedbackSection(
    text: String,
    isDisabled: Boolean,
    onTextChange: (String) -> Unit,
    onSubmit: () -> Unit,
) {
    // The form card matches the FAQ and contact cards: a 16 dp corner, a half-transparent
    // surfaceVariant colour and zero elevation.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = .5f)),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(M),
            horizontalAlignment = Alignment.Start,
        ) {
            // The field shows the text passed in and reports each keystroke through onTextChange,
            // so typed characters appear only once the caller's state returns them. It is at least
            // 120 dp tall and shows up to six lines before scrolling inside.
            OutlinedTextField(
                value = text,
                onValueChange = onTextChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 120.dp),
                shape = RoundedCornerShape(RADIUS_MD),
                placeholder = { Text("写下你的建议或反馈...", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall) },
                textStyle = MaterialTheme.typography.bodySmall,
                maxLines = 6,
                singleLine = false,
            )
            // The button is enabled as the inverse of isDisabled, so the caller alone decides when
            // a submit is allowed.
            PrimaryCtaButton(
                text = "提交反馈",
                onClick = onSubmit,
                enabled = !isDisabled,
                modifier = Modifier.fillMaxWidth(),
                shape = RADIUS_MD,
            )
        }
    }
}

// ─── 数据模型 ──────────────────────────────────────────────────────────────
/** 常见问题分类。 */
internal val faqCategories = listOf(
    FaqCategory("好友关系", listOf(
        FaqItem("如何添加酒友？", "可通过「搜索手机号/昵称」「附近的人」或扫描对方二维码添加酒友。搜索、个人主页和聊天里的重新添加会先发送酒友申请；面对面扫码添加时，L1 可快速成为酒友，L2 酣饮酒友和 L3 同醉密友需对方确认后生效。好友总数上限 500 人；L3 密友额度会随当前 VIP 等级变化，具体以会员中心和功能页提示为准。"),
        FaqItem("好友上限是多少？", "最多可添加 500 个好友。其中 L3 同醉密友有额外额度限制，额度会按当前 VIP 等级和运营配置生效，升级或续费后的可用额度以会员中心展示为准。"),
        FaqItem("L3 同醉密友有什么特权？", "L3 同醉密友是更高等级酒友关系，可使用阅后即焚消息等专属功能。L3 可用额度会随当前 VIP 等级变化，升级为 L3 需双方同意。"),
    )),
    FaqCategory("会话群聊", listOf(
        FaqItem("普通群和密语群有什么区别？", "普通群支持日常聊天；密语群为限时可见群聊，消息阅读后按产品规则标记销毁。普通群数量、密语群数量和单群人数上限会随当前 VIP 等级变化，具体以会员中心和创建/邀请时的页面提示为准。"),
        FaqItem("消息撤回时间限制？", "消息撤回能力和可撤回时限由当前 VIP 权益决定。若当前权益不支持撤回，或消息已超过可撤回时限，聊天页会给出对应提示；具体时限以会员中心展示为准。"),
        FaqItem("什么是阅后即焚消息？", "阅后即焚是 L3 同醉密友间的专属功能。消息在对方阅读后按产品规则标记销毁，通常无法转发或重复查看。仅 L3 关系的酒友间可用。"),
        FaqItem("语音转文字如何使用？", "拥有语音转文字权益的用户，可长按收到的语音消息选择「转文字」查看结果。当前是否可用以会员中心展示和聊天页提示为准。"),
        FaqItem("哪些用户可以保存聊天中的图片和视频？", "媒体保存功能仅 V2 会员及以上可用。V1 及免费用户无法保存聊天中的图片和视频内容。升级 V2 后即可使用。"),
    )),
    FaqCategory("VIP 等级说明", listOf(
        FaqItem("如何升级 VIP 会员？", "进入「我的」页面，点击头像下方的 VIP 入口，选择心仪套餐完成支付即可立即生效。"),
        FaqItem("VIP 支持退款吗？", "VIP 套餐属于虚拟服务，用户端不支持主动退款、主动取消当前 VIP 有效期或提前终止会员服务。已勾选自动续费的用户可关闭后续自动续费，关闭不影响当前已购会员有效期。如遇重复扣费、支付异常、会员未到账或消费投诉，请保存凭证后联系客服：support@helpdesk.example，由运营人员人工核验处理。退款或补偿完成后，对应 VIP 权益可能同步调整。"),
        FaqItem("收藏上限是多少？", "收藏上限会随当前 VIP 等级和运营配置变化。我的收藏、动态详情和地点收藏会按当前权益校验，具体额度以会员中心展示为准。"),
        FaqItem("「谁看过我」能看多久的记录？", "「谁看过我」显示访问过你主页的用户。可查看的时间范围会随当前 VIP 等级变化，免费用户暂不支持查看，具体范围以会员中心和页面提示为准。"),
    )),
    FaqCategory("酒局流程", listOf(
        FaqItem("如何创建 / 加入酒局？", "创建酒局：进入首页点击右下角「发起酒局」按钮，选择发起方式后设置酒局信息即可发起。加入酒局：浏览酒局列表中的公开酒局，点击「加入」即可参与。创建酒局有月度配额限制，具体额度以会员中心和发起时页面提示为准。"),
        FaqItem("每月最多能创建几个酒局？", "每月酒局创建额度会随当前 VIP 等级和运营配置变化，配额通常按月重置。额度用尽时可前往会员中心查看可升级权益，实际可用次数以会员中心展示为准。"),
    )),
    FaqCategory("账号与设置", listOf(
        FaqItem("如何修改个人资料？", "进入「我的」→「个人设置」→「个人资料」，可修改昵称、性别、生日、城市、偏好酒类、酒量自评和个性签名，修改后点击「保存」即可。"),
        FaqItem("如何使用个性装扮？", "进入「我的」→「个人设置」→「个性装扮」可查看和使用装扮。不同装扮会按运营平台配置的 VIP 等级展示锁定或可用状态，具体以个性装扮页和会员中心展示为准。"),
        FaqItem("为什么要进行实名认证？", "实名认证用于身份核验、年龄核验和平台合规管理。进入「我的」→「个人设置」→「实名认证」，按提示完成身份验证即可。完成认证后可正常使用添加酒友、创建酒局等核心社交功能。"),
        FaqItem("能否在多个设备同时登录？", "系统允许最多 2 个设备同时登录。第 3 台设备登录时会被拒绝，需要先在已登录设备的「我的」→「个人设置」→「设备管理」移除一台设备后再登录。如发现陌生设备，请及时移除，并保管好短信验证码。"),
        FaqItem("如何注销账号？", "进入「我的」→「设置」→「账号安全」→「注销账号」，按流程确认即可。注销后会进入冷静期，期间重新登录可恢复账号；冷静期和后续数据保留时间以页面提示和平台当前配置为准。"),
    )),
)

/** 常见问题分类内容。 */
internal data class FaqCategory(
    val category: String,
    val items: List<FaqItem>,
)
