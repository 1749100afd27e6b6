/*
 * Draws a party's location section inside a column. The section is a bordered card: in edit mode
 * with known coordinates, a static map preview sits above a row with a pin icon, the place name
 * and the address. PartyLocationCard stores every input and, when invoked with a ColumnScope,
 * passes them unchanged to Content, which does all the layout. Content picks one of two states:
 * selected-or-editable shows the name, the address and, if editable, a row of navigation, favorite
 * and optional edit buttons; otherwise it shows a pending label and an optional choose button. The
 * three MutableState values are shared with the favorite toggle, which the favorite button
 * launches in the given scope.
 */
package app.party.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.image.AvatarImage
import kotlinx.coroutines.launch
import app.theme.AppThemeColors

/**
 * 地点信息部分
 *
 * 参数：
 * - selected: 是否选择地址
 * - editable: 是否可编辑
 * - selectedName/latitude/longitude/address: 地址数据
 * - showAction: 是否显示操作按钮
 * - actionColor: 按钮背景色
 * - onClick: 选择地址回调
 */
class PartyLocationCard(
    private val borderColor: Color,
    private val editable: Boolean,
    private val latitude: Double?,
    private val longitude: Double?,
    private val theme: AppThemeColors,
    private val backgroundBrush: androidx.compose.ui.graphics.Brush,
    private val selected: Boolean,
    private val selectedName: String?,
    private val address: String?,
    private val showAction: Boolean,
    private val onClick: () -> Unit,
    private val actionColor: Color,
    private val context: Context,
    private val state: MutableState<Boolean>,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val create: MutableState<Boolean>,
    private val data: MutableState<Long?>
) {
    /**
     * Lets a caller build the card once and render it from any column's content lambda. It adds no
     * logic of its own and forwards the fields in Content's parameter order.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope): Unit =
        columnScope.Content(
            borderColor, editable, latitude, longitude, theme,
            backgroundBrush, selected, selectedName, address, showAction,
            onClick, actionColor, context, state, scope, create, data
        )
}

/**
 * Only this function reads the inputs. editable decides both the map preview and the button row;
 * selected and editable together choose between the filled and pending layouts; showAction adds
 * the edit or choose button that calls onClick. The card itself reads state only for the favorite
 * background and create only as the tap guard, and passes all three states on to the favorite
 * content and toggle.
 */
@Composable
fun ColumnScope.Content(
    borderColor: Color,
    editable: Boolean,
    latitude: Double?,
    longitude: Double?,
    theme: AppThemeColors,
    backgroundBrush: androidx.compose.ui.graphics.Brush,
    selected: Boolean,
    selectedName: String?,
    address: String?,
    showAction: Boolean,
    onClick: () -> Unit,
    actionColor: Color,
    context: Context,
    state: MutableState<Boolean>,
    scope: kotlinx.coroutines.CoroutineScope,
    create: MutableState<Boolean>,
    data: MutableState<Long?>) {
    // The outer border uses a 16dp corner radius, matching the top corners clipped on the map
    // preview, so the image fits inside the rounded frame.
    Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            width = 1.dp,
                            color = borderColor,
                            shape = RoundedCornerShape(16.dp)
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // 编辑模式：显示地图图片
                    if (editable && latitude != null && longitude != null) {
                        // Static map request that lists longitude before latitude, both for the
                        // centre and for the single marker, at zoom 15 and 640 by 260 pixels. Both
                        // numbers are inserted with Kotlin's default Double-to-string formatting.
                        val mapUrl = "https://restapi.amap.com/v3/staticmap?location=${longitude},${latitude}" +
                                "&zoom=15&size=640*260&markers=mid,,A:${longitude},${latitude}&key=YOUR_AMAP_KEY"

                        // Only the top corners are rounded because the text row continues the card
                        // below. The height is fixed at 120dp and the image is cropped to fill it.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(120.dp)
                                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // Declared first in the Box, so the 40dp gradient declared after it
                            // paints over the image's bottom edge. The gradient fades from
                            // transparent to textPrimary at 35% alpha.
                            AvatarImage(
                                url = mapUrl,
                                contentDescription = "地图预览",
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop
                            )
                            // 底部渐变
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(40.dp)
                                    .align(Alignment.BottomCenter)
                                    .background(
                                        Brush.verticalGradient(
                                            listOf(Color.Transparent, theme.textPrimary.copy(alpha = 0.35f))
                                        )
                                    )
                            )
                        }
                    }

                    // The 16dp padding applies on all sides, so when the map is shown it also
                    // separates the text from the image.
                    Row(
                        modifier = Modifier.padding(16.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // 地点图标（渐变背景）
                        Box(
                            modifier = Modifier
                                .size(42.dp)
                                .clip(RoundedCornerShape(10.dp))
                                .background(backgroundBrush),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(text = "📍", fontSize = 20.sp)
                        }
                        Spacer(modifier = Modifier.width(14.dp))
                        // weight(1f) gives this column all the width left after the 42dp icon and
                        // the 14dp spacer. Long names and addresses therefore wrap instead of
                        // widening the row.
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = "地点",
                                color = theme.primary,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium
                            )
                            Spacer(modifier = Modifier.height(2.dp))

                            // editable forces the filled layout even when nothing is selected, so
                            // an editor always sees the buttons. Only a card that is neither
                            // editable nor selected falls to the pending branch.
                            if (selected || editable) {
                                // 已选择地址状态（或编辑模式）
                                val displayText = if (selected && selectedName != null) selectedName!! else "已选定地点"
                                // displayText is the selected name only when selected is true and
                                // the name is non-null. For example, editable with selected false,
                                // or selected with a null name, both show the generic 已选定地点 label.
                                Text(
                                    text = displayText,
                                    color = theme.textPrimary,
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                                // A null, empty or whitespace-only address such as "  " hides both
                                // the spacer and the line, so no gap is left under the name.
                                if (address != null && !address.isBlank()) {
                                    Spacer(modifier = Modifier.height(2.dp))
                                    Text(
                                        text = address!!,
                                        color = theme.textSecondary,
                                        fontSize = 12.sp
                                    )
                                }

                                // 编辑模式下的操作按钮
                                if (editable) {
                                    Spacer(modifier = Modifier.height(10.dp))
                                    // Each button here takes weight(1f) with 6dp gaps, so the row
                                    // splits into three equal buttons, or four when showAction
                                    // adds the edit button.
                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // All buttons share one 8dp shape, and the resting
                                        // background is primary at 10% alpha.
                                        val buttonBg = theme.primary.copy(alpha = 0.1f)
                                        val buttonShape = RoundedCornerShape(8.dp)
                                        // When state.value is true, only the favorite button
                                        // switches to statusWarning at 15% alpha. The same state
                                        // object is also handed to the toggle and to the button's
                                        // content.
                                        val buttonHighlight = if (state.value) theme.statusWarning.copy(alpha = 0.15f) else buttonBg

                                        // 百度导航
                                        Surface(
                                            onClick = {
                                                if (latitude != null && longitude != null) {
                                                    // The party's coordinates are AMap's (GCJ-02), which the
                                                    // Baidu link declares. Both buttons do nothing when either
                                                    // coordinate is null.
                                                    MapNavigationAction(0, latitude, longitude, context, selectedName ?: "目的地")()
                                                }
                                            },
                                            modifier = Modifier.weight(1f),
                                            shape = buttonShape,
                                            color = buttonBg
                                        ) {
                                            BaiduNavigationContent(theme)()
                                        }
                                        // 高德导航
                                        Surface(
                                            onClick = {
                                                if (latitude != null && longitude != null) {
                                                    // Uses the same null guard as the first button. The
                                                    // call differs only in its first argument, 1 instead
                                                    // of 0, and falls back to 目的地 when there is no
                                                    // selected name.
                                                    MapNavigationAction(1, latitude, longitude, context, selectedName ?: "目的地")()
                                                }
                                            },
                                            modifier = Modifier.weight(1f),
                                            shape = buttonShape,
                                            color = buttonBg
                                        ) {
                                            LocationCardContent(theme)
                                        }
                                        // 收藏导航
                                        Surface(
                                            onClick = {
                                                // create is the toggle's busy flag: a tap while it runs does nothing.
                                                if (!create.value) scope.launch { FavoriteToggleCoroutine(context, latitude, longitude, selectedName, address, create, state, data).toggle() }
                                            },
                                            modifier = Modifier.weight(1f),
                                            shape = buttonShape,
                                            color = buttonHighlight
                                        ) {
                                            // Gets the same create and state objects that are
                                            // passed to the toggle, so the content and the toggle
                                            // read one shared pair of values.
                                            LocationFavoriteButton(theme, create, state)()
                                        }
                                        // 编辑地址 - 放到最后
                                        if (showAction) {
                                            // Calls the same onClick that the pending layout's
                                            // choose button uses. It is shown only when showAction
                                            // is true.
                                            Surface(
                                                onClick = onClick,
                                                modifier = Modifier.weight(1f),
                                                shape = buttonShape,
                                                color = actionColor
                                            ) {
                                                LocationEditContent(theme)
                                            }
                                        }
                                    }
                                }
                            } else {
                                // 待定状态
                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                                ) {
                                    // The pending state shows no address and no navigation or
                                    // favorite buttons, only this label.
                                    Text(
                                        text = "待定",
                                        color = theme.textSecondary,
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight.Medium
                                    )
                                    // Unlike the edit-mode buttons, this Surface has no weight
                                    // modifier. It sizes to its content and sits 8dp to the right
                                    // of the label.
                                    if (showAction) {
                                        // 右侧 - 选择地址按钮
                                        Surface(
                                            onClick = onClick,
                                            shape = RoundedCornerShape(8.dp),
                                            color = actionColor
                                        ) {
                                            LocationRowContent(theme)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
}
