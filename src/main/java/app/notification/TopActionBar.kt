/*
 * Renders a horizontal bar with the friend requests entry and a "⊕" button that opens a four-item
 * dropdown. The only local state is the `expanded` flag. Tapping the button sets it true. Every
 * menu item, and any dismiss, sets it false. All colors come from the theme composition local, so
 * the callers supply only actions and the request count.
 */
package app.notification

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.WhereDrunkColors

/**
 * Top action bar with icon actions in a row.
 * The friend requests entry with its badge is shown first, followed by a "⊕" button
 * that opens a menu to add a friend, create a group, create a party or show the own QR code.
 */
@Composable
fun TopActionBar(
    onAddFriend: () -> Unit,
    onCreateGroup: () -> Unit,
    onCreateParty: () -> Unit,
    onMyQrcode: () -> Unit,
    onFriendRequests: () -> Unit,
    selected: Int = 0,
    modifier: Modifier = Modifier,
) {
    // `remember` keeps the open/closed flag across recompositions. It starts false, so the menu is
    // closed on first display, and it resets only when this composable leaves composition.
    val expanded = remember { mutableStateOf(false) }
    // Colors are read from whatever `LocalThemeColors` provides at this point in the tree, so a
    // different provider recolors the badge, the glyph and the menu.
    val colors = WhereDrunkColors.LocalThemeColors.current

    // `spacedBy(8.dp)` puts exactly 8dp between the badged entry and the ⊕ button.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The badge shows selected, the pending friend request count (0 by default).
        BadgedBox(
            badge = {
                // A count of zero or less draws no badge; counts above 99 show "99+".
                if (selected > 0) Badge(containerColor = colors.badge, contentColor = colors.textOnPrimary) { Text(if (selected > 99) "99+" else selected.toString()) }
            },
            content = { BadgedBoxContentLambda(colors, onFriendRequests) },
        )

        // The outer `Box` is the parent the `DropdownMenu` anchors to, so the menu opens relative
        // to the ⊕ button rather than the whole row.
        Box(contentAlignment = Alignment.TopStart) {
            // The 17dp corner radius is half the 34dp size, which makes the tap area a circle. The
            // clip comes before `clickable`, so the press ripple is bounded by that circle.
            Box(
                modifier = Modifier
                    .size(34.dp)
                    .clip(RoundedCornerShape(17.dp))
                    .background(Color.Transparent)
                    .clickable { expanded.value = true },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "⊕",
                    color = colors.textPrimary,
                    fontSize = 22.sp,
                )
            }
            // Tapping outside the menu or pressing back triggers the dismiss request, which only
            // closes the menu and calls none of the action callbacks.
            DropdownMenu(
                expanded = expanded.value,
                onDismissRequest = { expanded.value = false },
            ) {
                // Each item clears `expanded` before calling its callback, so the menu is already
                // closing when the action runs, even if the action navigates away.
                DropdownMenuItem(
                    text = { Text("添加好友") },
                    onClick = {
                        expanded.value = false
                        onAddFriend()
                    },
                    leadingIcon = { PersonAddIconLambda() },
                )
                // Same close-then-call order, invoking `onCreateGroup`.
                DropdownMenuItem(
                    text = { Text("创建群聊") },
                    onClick = {
                        expanded.value = false
                        onCreateGroup()
                    },
                    leadingIcon = { GroupAddIconLambda() },
                )
                // Same close-then-call order, invoking `onCreateParty`.
                DropdownMenuItem(
                    text = { Text("创建酒局") },
                    onClick = {
                        expanded.value = false
                        onCreateParty()
                    },
                    leadingIcon = { LocalBarIconLambda() },
                )
                // Last item, again closing the menu before invoking `onMyQrcode`.
                DropdownMenuItem(
                    text = { Text("我的二维码") },
                    onClick = {
                        expanded.value = false
                        onMyQrcode()
                    },
                    leadingIcon = { QrCodeIconLambda() },
                )
            }
        }
    }
}
