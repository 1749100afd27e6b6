/*
 * Draws a radio list of levels for a dialog, each row showing a colour-coded label and a
 * description, and writes the tapped level into the shared selectedLevel state. The optional hint
 * card below reads the same state, so picking a level updates both the radios and the hint.
 */
package app.social.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

@Composable
fun LevelEditDialogContent(
    levels: List<Triple<Int, String, String>>,
    showBackground: Boolean,
    appColors: AppThemeColors,
    selectedLevel: MutableState<Int>,
) {
    Column {
        // Each Triple is unpacked as level number, label and description, and a row counts as
        // selected when its level equals selectedLevel, so two entries with the same number would
        // show as selected together.
        levels.forEach { (level, label, description) ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The click lambda is remembered per level, so recomposition reuses the same
                // instance instead of creating a new one.
                RadioButton(
                    selected = selectedLevel.value == level,
                    onClick = remember(level) { { selectedLevel.value = level } },
                )
                Spacer(Modifier.width(8.dp))
                // Weight 1 gives the text column the width left after the radio and spacer.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = label,
                        style = MaterialTheme.typography.bodyLarge,
                        fontWeight = FontWeight.Medium,
                        color = when (level) {
                            // Levels 1 to 3 get theme colours, and any other value, such as 0 or
                            // 4, falls back to gray.
                            1 -> appColors.statusInfo
                            2 -> appColors.secondary
                            3 -> appColors.primaryVariant
                            else -> Color.Gray
                        },
                    )
                    Text(
                        text = description,
                        style = MaterialTheme.typography.bodySmall,
                        color = appColors.textSecondary,
                    )
                }
            }
        }

        // Optional hint card below the level options
        if (showBackground) {
            Spacer(Modifier.size(8.dp))
            Surface(
                shape = RoundedCornerShape(8.dp),
                color = appColors.primary.copy(alpha = 0.12f),
            ) {
                LevelUpgradeHintContent(selectedLevel, appColors)()
            }
        }
    }
}
