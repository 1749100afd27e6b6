/*
 * Supplies the building blocks of the settings page: a section title, a rounded surface card that
 * stacks its content in a column, an indented divider, and the rows. SettingsEmojiArrowItem is the
 * base row. SettingsChoiceItem reuses it and adds a dropdown of options, and SettingsAboutContent
 * reuses it and counts taps in state the caller owns. SettingsSwitchItem is a separate
 * icon-and-switch row whose checked value is held by the caller.
 */
package app.profile.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForwardIos
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import app.theme.AppThemeColors

/** The settings page's rows and cards, as SettingsScreenContent2 and its cards call them. */
@Composable
fun SettingsSectionTitle(title: String, colors: AppThemeColors) {
    // The 20 dp side padding puts the title 4 dp further in than the 16 dp card margin of
    // SettingsCard.
    Text(title, Modifier.padding(horizontal = 20.dp, vertical = 8.dp), color = colors.textSecondary, fontSize = 13.sp)
}

@Composable
fun SettingsCard(colors: AppThemeColors, content: @Composable ColumnScope.() -> Unit) {
    // The side padding comes before the card, so the card sits 16 dp in from each edge and its
    // content fills the rest.
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = colors.surface)
    ) { Column(content = content) }
}

@Composable
fun SettingsDivider(colors: AppThemeColors) {
    // The 58 dp start padding equals 16 dp of row padding, plus the 30 dp emoji box, plus the 12
    // dp spacer, so the line starts under the row titles.
    HorizontalDivider(Modifier.padding(start = 58.dp), color = colors.borderColor.copy(alpha = 0.5f))
}

/** A row of emoji, title, subtitle (in [subtitleColor]) and arrow; the whole row clicks. */
@Composable
fun SettingsEmojiArrowItem(emoji: String, title: String, subtitle: String, colors: AppThemeColors, subtitleColor: Color = colors.textSecondary, onClick: () -> Unit) {
    // clickable comes before padding, so the whole row responds to taps, including its 14 dp
    // vertical margins.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The fixed 30 dp box keeps the titles aligned whatever width the emoji has.
        Text(text = emoji, fontSize = 20.sp, textAlign = TextAlign.Center, modifier = Modifier.size(30.dp))
        Spacer(modifier = Modifier.width(12.dp))
        // The weighted title takes the spare width, which pushes the subtitle and arrow to the end
        // of the row.
        Text(title, Modifier.weight(1f), fontSize = 15.sp, color = colors.textPrimary, fontWeight = FontWeight.Medium)
        Text(subtitle, fontSize = 13.sp, color = subtitleColor)
        Spacer(modifier = Modifier.width(6.dp))
        Icon(Icons.AutoMirrored.Filled.ArrowForwardIos, null, Modifier.size(14.dp), tint = colors.textSecondary.copy(alpha = 0.5f))
    }
}

/** An arrow row showing the chosen one of [options] (value to label); a tap opens them in a menu. */
@Composable
fun SettingsChoiceItem(emoji: String, title: String, options: List<Pair<Int, String>>, selected: Int, colors: AppThemeColors, onSelect: (Int) -> Unit) {
    // The menu's open state lives in this item. It is set false on dismiss and on every choice.
    var expanded by remember { mutableStateOf(false) }
    // The Box anchors the DropdownMenu to the row it opens from.
    Box {
        // The subtitle is the label of the first option whose value equals selected. For example,
        // with options (0,"A") and (1,"B"), selected 1 shows "B", and selected 5 shows an empty
        // subtitle.
        SettingsEmojiArrowItem(emoji, title, options.firstOrNull { it.first == selected }?.second.orEmpty(), colors) { expanded = true }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // The menu closes before onSelect runs, and the shown choice changes only when the
            // caller passes a new selected value.
            options.forEach { (value, label) ->
                DropdownMenuItem(text = { Text(label) }, onClick = { expanded = false; onSelect(value) })
            }
        }
    }
}

/** A row of icon, title and switch; a disabled row still shows its stored value. */
@Composable
fun SettingsSwitchItem(
    icon: ImageVector,
    title: String,
    checked: Boolean,
    colorScheme: AppThemeColors,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean = true
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 30 dp box with 3 dp padding draws a 24 dp icon, while the icon still lines up with the
        // 30 dp emoji box of the other rows.
        Icon(icon, null, Modifier.size(30.dp).padding(3.dp), tint = colorScheme.primary)
        Spacer(modifier = Modifier.width(12.dp))
        Text(title, Modifier.weight(1f), fontSize = 15.sp, color = colorScheme.textPrimary, fontWeight = FontWeight.Medium)
        // The switch keeps no state of its own. With enabled false, taps do nothing and the given
        // checked value is still drawn.
        Switch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled)
    }
}

/** The about row: each tap counts in the caller's [versionClickCount]. */
@Composable
fun SettingsAboutContent(versionClickCount: MutableState<Int>, appColors: AppThemeColors) {
    // The subtitle is empty. Each tap adds one to the caller's count, and nothing here resets or
    // reads it.
    SettingsEmojiArrowItem("ℹ️", "关于小聚", "", appColors) { versionClickCount.value++ }
}
