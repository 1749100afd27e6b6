package app.status.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.theme.WhereDrunkColors

/**
 * The publish form's sections (place, drunk level, visibility, expiry), its emoji panel and the
 * audit's answer, as PublishStatusContent, AnimatedColumnContent and SwitchingComposable call them.
 */
object PublishStatusComponents {

    /** A titled row of choices; the chosen one is selected. */
    @Composable
    private fun choices(title: String, options: List<Pair<Int, String>>, selected: Int, onSelect: (Int) -> Unit) {
        val colors = WhereDrunkColors.LocalThemeColors.current
        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
            Text(title, color = colors.textPrimary, fontSize = 14.sp)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                options.forEach { (value, label) ->
                    FilterChip(selected = value == selected, onClick = { onSelect(value) }, label = { Text(label) })
                }
            }
        }
    }

    /** The place: its name (editable), 获取位置 to locate, 选择地点 for the places around. */
    @Composable
    fun locationSection(
        locationName: String,
        hasLocation: Boolean,
        isLoadingLocation: Boolean,
        onNameChange: (String) -> Unit,
        onLocate: () -> Unit,
        onPickPoi: () -> Unit
    ) {
        val colors = WhereDrunkColors.LocalThemeColors.current
        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
            OutlinedTextField(
                value = locationName,
                onValueChange = onNameChange,
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text(if (isLoadingLocation) "定位中…" else "添加位置") },
                singleLine = true
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = onLocate) { LocationButtonContent(colors) }
                TextButton(onClick = onPickPoi, enabled = hasLocation || locationName.isNotBlank()) { Text("选择地点") }
            }
        }
    }

    /** 醉意: the levels as the feed's badges name them (getBadge). */
    @Composable
    fun drunkLevelSection(drunkLevel: Int, onSelect: (Int) -> Unit) =
        choices("醉意", (0..3).map { level -> getBadge(level).let { level to "${it.first}${it.second}" } }, drunkLevel, onSelect)

    /** 微醺范围: public or friends only, and whether the place shows to all (开启位置) or to friends alone. */
    @Composable
    fun visibilitySection(visibility: Int, minLevel: Int = 0, onSelect: (Int) -> Unit, onHideLocation: (Boolean) -> Unit, hideLocation: Boolean) {
        choices("微醺范围", listOf(Visibility.PUBLIC.ordinal to "公开", Visibility.FRIENDS.ordinal to "仅好友"), visibility, onSelect)
        // The first commit's place switch (VisibilityToggleContent): on shows the place to all, so it hands on the inverse.
        AnimatedVisibility(visible = true) {
            VisibilityToggleContent(WhereDrunkColors.LocalThemeColors.current, hideLocation) { onHideLocation(!it) }
        }
    }

    /** 有效期: hours until the status expires; 0 keeps it (长期). */
    @Composable
    fun expireSection(expireHours: Int, onSelect: (Int) -> Unit) =
        choices("有效期", listOf(0 to "长期", 6 to "6小时", 12 to "12小时", 24 to "24小时"), expireHours, onSelect)

    /** The emoji that the text's 😊 opens; a tap hands the emoji on. */
    @Composable
    fun emojiPickerPanel(filterKey: String?, selected: Int, onEmojiClick: (String) -> Unit) {
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            listOf("🍺", "🍻", "🥂", "🍷", "🍸", "🥃", "😂", "🔥").forEach { emoji ->
                TextButton(onClick = { onEmojiClick(emoji) }) { Text(emoji, fontSize = 18.sp) }
            }
        }
    }

    /** The audit's answer after 发布 (AuditDialogSurface). */
    @Composable
    fun auditDialog(auditState: AuditStatus, rejectReason: String?, onConfirm: () -> Unit, onDismiss: () -> Unit) {
        Dialog(onDismissRequest = {}) {
            AuditDialogSurface(auditState, WhereDrunkColors.LocalThemeColors.current, rejectReason ?: "", onConfirm, onDismiss)
        }
    }
}
