/*
 * Draws a 52dp header bar for a status detail page: a back tap target, the poster's avatar and
 * nickname, an optional level badge, and one action pill. Colours come from the passed
 * AppThemeColors, mostly its statusDetail group. The bar keeps no state beyond one remembered
 * interaction source, and the three callbacks run only on taps. canDelete alone decides whether
 * the pill deletes or reports.
 */
package app.status.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import com.alderex.data.remote.model.DrinkingStatusInfo
import app.ui.components.AvatarImage

@Composable
fun DetailTopBar(
    status: DrinkingStatusInfo,
    canDelete: Boolean,
    appColors: AppThemeColors,
    backgroundColor: Color = Color.Unspecified,
    onBack: () -> Unit,
    onReport: () -> Unit,
    onDelete: () -> Unit
) {
    val sd = appColors.statusDetail
    // Color.Unspecified is the default marker, so callers that omit backgroundColor get the
    // theme's pageBg; any explicit colour, including transparent, replaces it.
    val bgColor = if (backgroundColor == Color.Unspecified) sd.pageBg else backgroundColor
    // Stacking the divider and the row in one Box puts the 1dp line on the bottom edge inside the
    // 52dp height instead of adding to it.
    Box(
        modifier = Modifier.fillMaxWidth().height(52.dp).background(bgColor),
    ) {
        // 底部分割线
        HorizontalDivider(
            modifier = Modifier.align(Alignment.BottomCenter),
            thickness = 1.dp,
            color = sd.divider,
        )
        // The row repeats the 52dp height so CenterVertically centres its children across the
        // whole bar.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 返回按钮，点击时无水波纹
            Box(
                Modifier.size(40.dp).clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onBack() },
                ),
                contentAlignment = Alignment.Center,
            ) {
                // lineHeight matches fontSize so the 28sp glyph gets no extra line spacing that
                // would push it off centre in the 40dp box.
                Text("‹", color = sd.textOnBg, fontSize = 28.sp, fontWeight = FontWeight.Normal, lineHeight = 28.sp)
            }
            // The modifier clips to a 34dp circle before adding a 2dp ring at 55% primary alpha
            // and a 15% primary fill, so both stay inside the circle.
            AvatarImage(status.avatarUrl, contentDescription = status.nickname, modifier =
                Modifier.size(34.dp)
                    .clip(CircleShape)
                    .border(2.dp, appColors.primary.copy(alpha = 0.55f), CircleShape)
                    .background(appColors.primary.copy(alpha = 0.15f)))
            Spacer(Modifier.width(8.dp))
            // weight(1f) gives the nickname only the width left after the fixed-size items, so a
            // long name is cut to one line with an ellipsis and the badge and pill stay on the
            // row.
            Text(status.nickname, Modifier.weight(1f),
                color = sd.textOnBg, fontSize = 14.sp,
                fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // Only positive levels get a badge: 1 to 3 show V1 to V3, a higher value such as 5
            // shows VIP, and 0 or a negative value shows nothing.
            if (status.vipLevel > 0) {
                Spacer(Modifier.width(6.dp))
                // Clipping comes before padding, so the primary-to-primaryVariant gradient fills
                // the padding inside the 8dp rounded corners.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(Brush.linearGradient(listOf(appColors.primary, appColors.primaryVariant)))
                        .padding(horizontal = 7.dp, vertical = 1.dp),
                ) {
                    Text(
                        when (status.vipLevel) { 1 -> "V1"; 2 -> "V2"; 3 -> "V3"; else -> "VIP" },
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        color = androidx.compose.ui.graphics.Color.White,
                    )
                }
            }
            // This spacer stays even without a badge, keeping at least 8dp between the nickname
            // and the pill.
            Spacer(Modifier.width(8.dp))
            if (canDelete) {
                // 删除按钮
                val red = appColors.statusError
                // clickable comes after clip and before padding, so the default ripple stays
                // inside the rounded shape and the whole padded pill takes taps.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(14.dp))
                        .border(1.dp, red.copy(alpha = 0.5f), RoundedCornerShape(14.dp))
                        .clickable(onClick = { onDelete() })
                        .padding(horizontal = 10.dp, vertical = 4.dp),
                ) {
                    Text("🗑️ 删除", fontSize = 12.sp, color = red)
                }
            } else {
                // 举报按钮
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(14.dp))
                        .border(1.dp, appColors.statusError.copy(alpha = 0.5f), RoundedCornerShape(14.dp))
                        .clickable(onClick = { onReport() })
                        .padding(horizontal = 10.dp, vertical = 4.dp),
                ) {
                    // Unlike delete, the report label uses textSecondary, so only its border
                    // carries the error colour.
                    Text("⚠️ 举报", fontSize = 12.sp, color = sd.textSecondary)
                }
            }
            Spacer(Modifier.width(4.dp))
        }
    }
}
