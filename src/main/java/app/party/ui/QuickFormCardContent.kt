/*
 * Lays out a card body: a header row with a gradient badge holding short text next to a title,
 * then the caller's content below it.
 */
package app.party.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

/**
 * content is the first parameter, so callers pass it by position or by name rather than as a
 * trailing lambda. It is drawn after the header and an 8dp gap.
 */
@Composable
fun ColumnScope.QuickFormCardContent(content: @Composable () -> Unit, brush: Brush, colors: AppThemeColors, title: String, msg: String) {
    // An inner Column with 14dp padding holds everything, stacked from the top and aligned to the
    // start, whatever the ColumnScope receiver arranges.
    Column(modifier = Modifier
        .padding(14.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // clip comes before background so the brush fill takes the 8dp rounded shape; with the
            // order reversed, the gradient would fill square corners. msg is centered in this 32dp
            // badge at 16sp.
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(brush),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    msg,
                    fontSize = 16.sp,
                )
            }
            Spacer(modifier = Modifier.width(10.dp))
            Text(
                title,
                color = colors.primary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,

                )
        }
        Spacer(modifier = Modifier.height(8.dp))
        content()
    }
}
