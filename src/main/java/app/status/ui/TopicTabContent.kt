/*
 * Draws a topic tab's label as text, using bold when selected and normal weight otherwise. Padding
 * and font size stay fixed, and the ColumnScope receiver only allows calls inside a Column.
 */
package app.status.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ColumnScope.TopicTabContent(tab: TopicTab, selected: Boolean) {
    Text(
        text = tab.label,
        modifier = Modifier.padding(horizontal = 4.dp, vertical = 10.dp),
        fontSize = 14.sp,
        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
    )
}
