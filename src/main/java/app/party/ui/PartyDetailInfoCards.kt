/*
 * Builds three Compose cards for a party detail screen. inviteHeaderCard reads a single
 * PartyDetailInfo and derives the status chip color from its numeric status unless plainVipStatus
 * overrides it. locationCard holds remembered favourite and sheet states and runs a
 * coordinate-keyed LaunchedEffect that asks LocationFavoriteRepository whether the point is saved.
 * Tapping a location card that has coordinates opens a ModalBottomSheet hosting PartyLocationCard
 * with those same states. timeCard only places TimeCardContent inside InfoCard, and every card
 * takes its colors from the caller's AppThemeColors.
 */
package app.party.ui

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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import coil.compose.AsyncImage
import com.alderex.data.remote.model.PartyDetailInfo

/**
 * 顶部酒局信息卡片
 */
@Composable
fun inviteHeaderCard(
    partyDetail: PartyDetailInfo,
    statusText: String,
    plainVipStatus: Boolean,
    appColors: AppThemeColors,
    themeGradient: Brush
) {
    // 状态色（plainVipStatus 时使用普通文案色）
    val statusColor = if (plainVipStatus) {
        // With plainVipStatus true the status value is ignored entirely, so every status,
        // including 3, gets the same neutral chip color.
        appColors.textSecondary
    } else {
        // Status codes map to fixed theme colors; any code outside 0..3, for example 7 or -1,
        // falls to textSecondary, the same color as 2.
        when (partyDetail.status) {
            0 -> appColors.statusSuccess
            1 -> appColors.statusInfo
            2 -> appColors.textSecondary
            3 -> appColors.statusError
            else -> appColors.textSecondary
        }
    }

    // 卡片容器（使用主题渐变背景）
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(themeGradient),
    ) {
        // The 22.dp padding sits inside the clipped gradient Box, so the 20.dp rounded corners
        // frame the content instead of cutting into it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(22.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 第一行：邀请函标题 + 状态标签 + VIP 标签
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "🍷 酒局邀请函",
                    color = appColors.textOnPrimary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )

                // 状态标签
                Surface(
                    shape = RoundedCornerShape(12.dp),
                    color = statusColor
                ) {
                    // The label shown is the caller-supplied statusText; only the chip's
                    // background is derived here from the status code.
                    InviteHeaderStatusText(appColors, statusText)
                }

                // VIP 标签
                if (partyDetail.vipLabel == "exclusive_v3") {
                    // Because the row uses SpaceBetween, this optional third child changes how the
                    // title and chips are spread across the width; the start padding keeps at
                    // least 8.dp between the status and VIP chips.
                    Surface(
                        shape = RoundedCornerShape(4.dp),
                        color = appColors.vipLevel3,
                        modifier = Modifier.padding(start = 8.dp)
                    ) {
                        InviteHeaderVipText(appColors)
                    }
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            // 分隔线
            HorizontalDivider(
                thickness = 1.dp,
                color = appColors.textOnPrimary.copy(alpha = 0.3f)
            )

            Spacer(modifier = Modifier.height(16.dp))

            // 酒局标题 — 添加引号包裹
            val titleWithQuotes = if (partyDetail.title.isBlank()) "酒局" else "「${partyDetail.title}」"
            // A blank title such as three spaces is replaced by the fallback 酒局 without corner
            // brackets; any other title, e.g. Summer, is shown as 「Summer」 with its own spacing
            // kept.
            Text(
                text = titleWithQuotes,
                color = appColors.textOnPrimary,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 30.sp
            )

            // 酒局描述
            partyDetail.description?.let { desc ->
                if (!desc.isBlank()) {
                    // The spacer lives inside the check so that a null or blank description leaves
                    // no 10.dp gap; the layout then goes straight to the 16.dp spacer before the
                    // second divider.
                    Spacer(modifier = Modifier.height(10.dp))
                    Text(
                        text = desc,
                        color = appColors.textOnPrimary.copy(alpha = 0.82f),
                        fontSize = 14.sp,
                        lineHeight = 20.sp
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // 分隔线
            HorizontalDivider(
                thickness = 1.dp,
                color = appColors.textOnPrimary.copy(alpha = 0.2f)
            )

            Spacer(modifier = Modifier.height(12.dp))

            // 发起人信息
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The avatar model is handed straight to Coil's AsyncImage, and the null
                // contentDescription marks it as decorative for accessibility. The modifier order
                // sizes, clips to a circle, then draws the border, and Crop fills the 28.dp
                // circle.
                AsyncImage(
                    model = partyDetail.creatorAvatar,
                    contentDescription = null,
                    modifier = Modifier
                        .size(28.dp)
                        .clip(CircleShape)
                        .border(1.dp, appColors.textOnPrimary.copy(alpha = 0.5f), CircleShape),
                    contentScale = ContentScale.Crop
                )

                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = "发起人：${partyDetail.creatorNickname}",
                    color = appColors.textOnPrimary.copy(alpha = 0.85f),
                    fontSize = 13.sp
                )

                // The extra label appears only when isCreator is true; the 6.dp spacer sits inside
                // the branch so other viewers see no trailing gap after the nickname.
                if (partyDetail.isCreator) {
                    Spacer(modifier = Modifier.width(6.dp))
                    Surface(
                        shape = RoundedCornerShape(4.dp),
                        color = appColors.textOnPrimary.copy(alpha = 0.2f)
                    ) {
                        CreatorMeLabel(appColors)
                    }
                }
            }
        }
    }
}

/**
 * 地点卡片
 * 支持显示和编辑两种模式
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun locationCard(
    selectedName: String?,
    address: String?,
    latitude: Double?,
    longitude: Double?,
    editable: Boolean = false,
    mode: Int = 0,
    onAction: () -> Unit = {},
    appColors: AppThemeColors,
    themeGradient: Brush
) {
    // LocalContext can only be read during composition, so it is captured here for later use by
    // the repository lookup inside the effect and by the sheet content.
    val context = LocalContext.current
    // This scope is tied to locationCard's place in composition and is handed to the sheet
    // content, so coroutines launched with it are cancelled when the card leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // 判断是否有坐标信息
    val hasCoordinates = latitude != null && longitude != null
    // 判断是否有地点名称（用于条件渲染）
    val hasLocationName = !selectedName.isNullOrBlank()
    // 是否编辑模式
    val isEditMode = editable && mode == 0

    // 地点图标背景色和地址文字颜色
    val locationIconBg = appColors.surface
    // The icon circle uses the divider color as its background, while the card container uses
    // surface through locationIconBg.
    val locationIconTint = appColors.divider
    val addressTextColor = appColors.textSecondary

    // 收藏状态 + 弹层状态
    val favoriteState = remember { mutableStateOf(false) }
    // These remembered states survive recomposition but reset when the card leaves composition.
    // They are passed as MutableState objects to PartyLocationCard, which can therefore read and
    // write the same values this card holds.
    val favoriteIdState = remember { mutableStateOf<Long?>(null) }
    // Set to true only by the card's click handler below and back to false by the sheet's dismiss
    // callback.
    val showSheetState = remember { mutableStateOf(false) }
    val favoriteLoadingState = remember { mutableStateOf(false) }

    // 查询该坐标是否已收藏
    LaunchedEffect(latitude, longitude) {
        // Keying on both coordinates reruns the lookup whenever either one changes and cancels a
        // lookup still running; when either is null nothing runs, so favoriteState keeps the value
        // it last had.
        if (latitude != null && longitude != null) {
            val repository = LocationFavoriteRepository.getInstance(context)
            // The lookup runs inside the effect's coroutine with the exact latitude and longitude
            // passed in, so it does not hold up composition.
            val favorite = repository.findByCoordinates(
                latitude = latitude,
                longitude = longitude
            )
            // A found record sets the flag, and a null result clears it.
            favoriteState.value = favorite != null
        }
    }

    // A place with coordinates opens the sheet with its map, navigation and favourite buttons.
    if (showSheetState.value) {
        // Dismissing the sheet sets showSheetState back to false, which removes the sheet on the
        // next recomposition.
        ModalBottomSheet(onDismissRequest = { showSheetState.value = false }, containerColor = appColors.surface) {
            Column(modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 24.dp)) {
                // PartyLocationCard returns a content lambda that is invoked at once with this
                // ColumnScope. Its many positional arguments, several of them Boolean literals,
                // must keep their order.
                PartyLocationCard(appColors.divider, true, latitude, longitude, appColors, themeGradient, true, selectedName, address, false, onAction,
                    appColors.primary, context, favoriteState, coroutineScope, favoriteLoadingState, favoriteIdState)(this)
            }
        }
    }
    // The card is clickable only when both coordinates are non-null, so a place with an address
    // but no coordinates, or with only latitude, never opens the sheet.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = hasCoordinates) { showSheetState.value = true },
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = locationIconBg),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 地点图标
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .background(locationIconTint),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Default.Place,
                        contentDescription = "地点标记",
                        tint = appColors.primary,
                        modifier = Modifier.size(20.dp)
                    )
                }

                Spacer(modifier = Modifier.width(10.dp))

                // 地点信息
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    // 地点名称（仅有坐标且有名称时显示，条件渲染）
                    if (hasCoordinates && hasLocationName) {
                        // 行：地点名称（左）+ 编辑按钮（右）
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween,
                            modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
                        ) {
                            // The !! cannot throw here because hasLocationName has already checked
                            // that selectedName is non-null and not blank.
                            app.composables.inputs.RateText(
                                text = selectedName!!,
                                fontSize = 14.sp,
                                color = appColors.textPrimary,
                                fontWeight = FontWeight.Medium,
                                modifier = Modifier.weight(1f),
                                applyPress = false
                            )

                            // The edit action appears only when editable is true and mode is 0;
                            // any other mode, e.g. 1, shows the same row without it.
                            if (isEditMode) {
                                app.composables.inputs.RateText(
                                    text = "编辑",
                                    fontSize = 12.sp,
                                    color = appColors.primary,
                                    fontWeight = FontWeight.Medium,
                                    modifier = Modifier
                                        .clip(RoundedCornerShape(8.dp))
                                        .clickable { onAction() }
                                        .padding(horizontal = 8.dp, vertical = 4.dp),
                                    applyPress = false
                                )
                            }
                        }
                    } else if (isEditMode) {
                        // 仅显示"编辑"，位于右侧
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween,
                            modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
                        ) {
                            // The weighted spacer takes up all the free width, so the edit label
                            // is pushed to the right end even with no name beside it.
                            androidx.compose.foundation.layout.Spacer(modifier = Modifier.weight(1f))
                            app.composables.inputs.RateText(
                                text = "编辑",
                                fontSize = 12.sp,
                                color = appColors.primary,
                                fontWeight = FontWeight.Medium,
                                modifier = Modifier
                                    .clip(RoundedCornerShape(8.dp))
                                    .clickable { onAction() }
                                    .padding(horizontal = 8.dp, vertical = 4.dp),
                                applyPress = false
                            )
                        }
                    }

                    // 地址 + 坐标（显示模式或编辑模式）
                    if (address != null) {
                        address?.let {
                            app.composables.inputs.RateText(
                                text = it,
                                fontSize = 13.sp,
                                color = appColors.textSecondary,
                                modifier = Modifier.padding(top = 2.dp),
                                applyPress = false
                            )
                        }
                        // Coordinates are printed with six decimals using Locale.CHINA, so the
                        // decimal separator is a period; for example 31.2304, 121.4737 becomes
                        // 坐标：31.230400, 121.473700.
                        if (hasCoordinates) {
                            app.composables.inputs.RateText(
                                text = String.format(java.util.Locale.CHINA, "坐标：%.6f, %.6f", latitude, longitude),
                                fontSize = 12.sp,
                                color = appColors.textSecondary,
                                modifier = Modifier.padding(top = 4.dp),
                                applyPress = false
                            )
                        }
                    } else if (isEditMode) {
                        // 编辑模式：提示设置地点 + 坐标
                        app.composables.inputs.RateText(
                            text = "点击右侧设置地点",
                            fontSize = 13.sp,
                            color = addressTextColor,
                            modifier = Modifier.padding(top = 4.dp),
                            applyPress = false
                        )
                        // Coordinates can exist without an address, so they are shown under the
                        // edit prompt whenever both values are present.
                        if (hasCoordinates) {
                            app.composables.inputs.RateText(
                                text = String.format(java.util.Locale.CHINA, "坐标：%.6f, %.6f", latitude, longitude),
                                fontSize = 12.sp,
                                color = appColors.textSecondary,
                                modifier = Modifier.padding(top = 4.dp),
                                applyPress = false
                            )
                        }
                    } else {
                        // 显示模式：无地址提示
                        app.composables.inputs.RateText(
                            text = "暂无地址信息",
                            fontSize = 13.sp,
                            color = addressTextColor,
                            applyPress = false
                        )
                        // In display mode with no address, the fallback text is followed by the
                        // coordinates when both exist, so a point with coordinates still shows its
                        // position.
                        if (hasCoordinates) {
                            app.composables.inputs.RateText(
                                text = String.format(java.util.Locale.CHINA, "坐标：%.6f, %.6f", latitude, longitude),
                                fontSize = 12.sp,
                                color = appColors.textSecondary,
                                modifier = Modifier.padding(top = 4.dp),
                                applyPress = false
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * 时间卡片
 */
@Composable
fun timeCard(
    scheduledTime: String,
    appColors: AppThemeColors,
    themeGradient: Brush
) {
    // InfoCard supplies the container. TimeCardContent returns a composable lambda that is invoked
    // at once inside the content block, and it gets themeGradient, appColors and the raw
    // scheduledTime string without any parsing here.
    InfoCard(
        appColors = appColors,
        content = {
            TimeCardContent(themeGradient, appColors, scheduledTime)()
        }
    )
}
