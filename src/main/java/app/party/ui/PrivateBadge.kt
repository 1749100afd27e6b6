/*
 * Draws a one-line notice made of a lock glyph and fixed text. The text says the party is private
 * and invitation-only, and that an invitee must accept before joining.
 */
package app.party.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

/**
 * 私密局提示 Badge
 */
@Composable
fun PrivateBadge(theme: AppThemeColors) {
    Row(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The lock glyph is drawn at 12 sp, one size larger than the 11 sp message.
        Text(text = "🔒", fontSize = 12.sp)
        // A 4 dp gap separates the glyph from the message, and the Row centers both vertically so
        // their different sizes line up.
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = "酒局为私密邀请制，对方须接受邀请后方可入局",
            color = theme.primary,
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
