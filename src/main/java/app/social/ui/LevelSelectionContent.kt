/*
 * Renders the set-friend-level card body: a bold title, then one LevelOptionItem for each level
 * triple of tag, label and description. The entry whose tag equals selectedLevel is marked
 * selected. A click passes that entry's tag to onSelect, so the caller owns the selection state.
 */
package app.social.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.alderex.R

/**
 * \u8bbe\u7f6e\u9152\u53cb\u7b49\u7ea7\u5361\u7247\u7684\u5185\u5bb9\uff1a\u6807\u9898\u4e0e\u7b49\u7ea7\u9009\u9879\u5217\u8868\u3002
 */
internal class LevelSelectionContent(
    private val levels: List<Triple<Int, String, String>>,
    private val selectedLevel: Int,
    private val onSelect: (Int) -> Unit
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title's 14dp bottom padding separates it from the first option.
            Text(
                text = stringResource(R.string.social_set_friend_level),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.padding(bottom = 14.dp)
            )
            // Each triple is destructured as tag, label and description, and the list order is the
            // display order.
            levels.forEach { (level, label, description) ->
                LevelOptionItem(
                    levelTag = level,
                    label = label,
                    desc = description,
                    onClick = {
                        onSelect(level)
                    },
                    isSelected = selectedLevel == level
                )
                // Compares the level tag with the list size rather than the index. For three
                // entries tagged 1, 2 and 3, spacers follow tags 1 and 2 only.
                if (level < levels.size) {
                    Spacer(Modifier.height(6.dp))
                }
            }
        }
    }
}
