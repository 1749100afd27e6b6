/*
 * Renders one FAQ category: a heading in the primary colour, a divider under it, then one
 * FaqItemRow for each question.
 */
package app.profile.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Renders one FAQ category heading and its question rows.
 *
 * 渲染一个 FAQ 分组标题与它下面的问答行。
 */
private class FaqSectionContent(
    private val faq: FaqCategory,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        Column(modifier = Modifier.padding(vertical = 4.dp)) {
            Text(
                text = faq.category,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelMedium,
            )
            // The heading divider uses the same 16 dp inset and 40%-alpha outlineVariant colour as
            // the dividers between questions.
            HorizontalDivider(modifier =
                Modifier.padding(horizontal = 16.dp),
                color = MaterialTheme.colorScheme.outlineVariant.copy(0.4f),
            )

            for (indexedItem in faq.items.withIndex()) {
                val index = indexedItem.index
                val question = indexedItem.value
                FaqItemRow(question)
                // Comparing with lastIndex puts dividers between rows but not after the final one;
                // e.g. three items get dividers after indices 0 and 1. An empty list draws only
                // the heading and its divider.
                if (index < faq.items.lastIndex) {
                    HorizontalDivider(modifier =
                        Modifier.padding(horizontal = 16.dp),
                        color = MaterialTheme.colorScheme.outlineVariant.copy(0.4f),
                    )
                }
            }
        }
    }
}
