/*
 * Renders the group picker: GroupSelectScreen observes the view model's UI state and the theme
 * colors, wraps everything in a Scaffold whose top bar carries the back action, and hands the
 * padding, state, colors and selection callback to GroupSelectScreenContent. GroupSelectItem draws
 * one group as a rounded card with a gradient icon badge, the name, a member-count line and a
 * chevron, and reports taps through onClick.
 */
package app.party.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.material.icons.filled.Group
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.AppThemeColors
import app.theme.WhereDrunkColors
import app.ui.screens.AppBarSlot
import com.alderex.ui.party.GroupSelectViewModel

@Composable
fun GroupSelectScreen(
    onGroupSelected: (Long, String) -> Unit,
    onNavigateBack: () -> Unit,
    model: GroupSelectViewModel = viewModel()
) {
    // Kept as the State holder rather than unwrapped, so the current value is read wherever the
    // content reads it.
    val state = model.uiState.collectAsState()
    val colors = WhereDrunkColors.LocalThemeColors.current

    Scaffold(
        topBar = { AppBarSlot(onNavigateBack, colors, 18)() },
        containerColor = colors.background
    ) { paddingValues ->
        GroupSelectScreenContent(paddingValues, state, colors, onGroupSelected)
    }
}

@Composable
fun GroupSelectItem(
    groupId: Long,
    name: String,
    count: Int,
    colors: AppThemeColors,
    onClick: () -> Unit
) {
    val group1 = Brush.linearGradient(listOf(colors.primary, colors.primaryVariant))
    // Modifier order matters here: the outer 4dp vertical padding lies outside the clickable area,
    // clip comes before background so the fill follows the 12dp corners, and the inner 12dp
    // padding comes after clickable so the whole card interior responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 4.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(colors.surface)
            .border(1.dp, colors.divider, RoundedCornerShape(12.dp))
            .clickable { onClick() }
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 22dp corner radius on a 44dp box, exactly half its size, makes the badge a circle.
        Box(
            modifier = Modifier
                .size(44.dp)
                .clip(RoundedCornerShape(22.dp))
                .background(group1),
            contentAlignment = Alignment.Center
        ) {
            Icon(Icons.Default.Group, null,
                modifier = Modifier.size(22.dp),
                tint = colors.textOnPrimary)
        }
        Spacer(Modifier.width(12.dp))
        // Weight 1f gives the text column all leftover width, which pins the chevron to the right
        // edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = name,
                color = colors.textPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = "$count 位成员",
                color = colors.textSecondary.copy(alpha = 0.6f),
                fontSize = 12.sp
            )
        }
        Text("›",
            color = colors.textSecondary.copy(alpha = 0.4f),
            fontSize = 18.sp
        )
    }
}
