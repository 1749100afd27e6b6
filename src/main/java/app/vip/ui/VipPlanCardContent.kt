/*
 * Lays out the content of one VIP plan card as a centered column: the duration label, the price in
 * whole yuan, an optional struck-through original price and, when the card is selected, a gold
 * check icon. Selection turns the title and price gold, and otherwise they use onSurface. As a
 * ColumnScope extension it can only be called from inside a Column.
 */
package app.vip.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.alderex.data.remote.model.VipPlanResponse

/** 套餐卡片内容 */
@Composable
internal fun ColumnScope.VipPlanCardContent(
    plan: VipPlanResponse,
    isSelected: Boolean,
    goldColor: Color,
) {
    val theme = MaterialTheme.typography
    val colorScheme = MaterialTheme.colorScheme
    // The duration text and the price text share this color, so both change together when
    // selection changes.
    val titleColor = if (isSelected) goldColor else colorScheme.onSurface

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = plan.durationLabel,
            style = theme.titleSmall,
            fontWeight = FontWeight.Bold,
            color = titleColor,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = "¥${String.format("%.0f", plan.priceYuan)}",
            style = theme.titleLarge,
            fontWeight = FontWeight.ExtraBold,
            color = titleColor,
        )
        // The 18dp box takes the same space whether or not a discount is shown, so the parts below
        // it line up across cards.
        Box(modifier = Modifier.height(18.dp), contentAlignment = Alignment.TopStart) {
            if (plan.hasDiscount) {
                Text(
                    text = "¥${String.format("%.0f", plan.originalPriceYuan)}",
                    style = theme.bodySmall,
                    color = colorScheme.onSurfaceVariant,
                    textDecoration = TextDecoration.LineThrough,
                )
            }
        }
        // A selected card is 18dp taller, 4dp of spacer plus the 14dp icon, because both are added
        // only here.
        if (isSelected) {
            Spacer(Modifier.height(4.dp))
            Icon(
                Icons.Default.CheckCircle,
                contentDescription = null,
                tint = goldColor,
                modifier = Modifier.size(14.dp),
            )
        }
    }
}
