/*
 * Builds the friend picker. FriendSelectScreen collects the view model's state, pushes
 * initialSelectedIds into the view model whenever that list changes, and passes the selection, its
 * count and the callbacks to the top bar and content. FriendSelectItem draws one friend row styled
 * only by isSelected and reports taps through onClick.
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.chat2.ScreenContentLambda
import app.theme.AppThemeColors
import app.theme.WhereDrunkColors.LocalThemeColors
import com.alderex.data.remote.model.FriendInfo
import com.alderex.ui.party.FriendSelectViewModel

/**
 * 好友选择页
 *
 * 显示好友列表并支持选择。
 *
 * @param onFriendsSelected 选择完成回调
 * @param onNavigateBack 返回回调
 * @param initialSelectedIds 初始已选中的好友
 * @param viewModel 好友选择 ViewModel
 */
@Composable
fun FriendSelectScreen(
    onFriendsSelected: (List<String>, List<FriendInfo>) -> Unit,
    onNavigateBack: () -> Unit,
    initialSelectedIds: List<String> = emptyList(),
    viewModel: FriendSelectViewModel = hiltViewModel(),
) {
    // Kept as a State object rather than a delegated value, so the same State can be handed on to
    // the top bar and content.
    val state = viewModel.uiState.collectAsState()
    val colors = LocalThemeColors.current
    // 初始选择变化时同步到 ViewModel
    LaunchedEffect(initialSelectedIds) { viewModel.setInitialSelection(initialSelectedIds) }
    // Reading state.value here subscribes this composable, so a selection change recomposes the
    // screen and gives the top bar the new count.
    val selectedIds = state.value.selectedIds
    // The top bar builds a ScreenContentLambda from the current selection and calls it at once.
    // The content gets the Scaffold padding p so it stays clear of that bar.
    Scaffold(
        topBar = { ScreenContentLambda(colors, selectedIds.size, onNavigateBack, onFriendsSelected, selectedIds, state)() },
        containerColor = colors.background,
    ) { p -> FriendSelectContent(state, colors, selectedIds, viewModel, p) }
}

/**
 * One tappable friend row. Selection is passed in, and any toggle happens in the caller's onClick.
 */
@Composable
fun FriendSelectItem(
    friend: FriendInfo,
    isSelected: Boolean,
    colors: AppThemeColors,
    onClick: () -> Unit,
) {
    // One gradient is shared by the avatar and the selected indicator.
    val brush = Brush.linearGradient(listOf(colors.primary, colors.primaryVariant))
    // Clip comes before background and clickable so the fill and ripple stay inside the 12dp
    // corners. The final padding lies inside the clickable area, so the whole card takes taps.
    // Selected rows get a 6% primary tint and a 1.5dp border at 40% primary.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(
                if (isSelected) colors.primary.copy(alpha = 0.06f) else colors.surface
            )
            .border(
                if (isSelected) 1.5.dp else 1.dp,
                if (isSelected) colors.primary.copy(alpha = 0.4f) else colors.divider,
                RoundedCornerShape(12.dp)
            )
            .clickable(onClick = onClick)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 头像
        Box(
            modifier = Modifier.size(44.dp).clip(RoundedCornerShape(22.dp))
                .background(brush),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                Icons.Default.Person,
                contentDescription = null,
                tint = colors.textOnPrimary,
                modifier = Modifier.size(22.dp),
            )
        }

        // The text column after this gap has weight(1f), so it takes the leftover width and pushes
        // the indicator to the row's end.
        Spacer(Modifier.width(12.dp))

        // 昵称 + 等级名
        Column(modifier = Modifier.weight(1f)) {
            Text(friend.displayName, color = colors.textPrimary, fontSize = 15.sp,
                fontWeight = FontWeight.Medium)
            Text(friend.levelName, color = colors.textSecondary.copy(alpha = 0.6f), fontSize = 12.sp)
        }

        // 选择指示器
        Box(
            modifier = Modifier.size(24.dp).clip(RoundedCornerShape(12.dp))
                .background(
                    if (isSelected) brush
                    else Brush.linearGradient(listOf(colors.divider, colors.divider))
                ),
            contentAlignment = Alignment.Center,
        ) {
            // When unselected, the 24dp circle shows no check and is filled with a two-stop
            // divider gradient. That flat colour is kept as a Brush so both branches fit
            // background(Brush).
            if (isSelected) {
                Icon(
                    Icons.Default.Check,
                    contentDescription = null,
                    tint = colors.textOnPrimary,
                    modifier = Modifier.size(14.dp),
                )
            }
        }
    }
}
