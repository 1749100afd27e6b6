/*
 * Draws a small inline tag made of a 12 dp person-add icon, a 3 dp gap and an 11 sp medium-weight
 * label, all tinted with the theme's primaryVariant colour. The class holds only the colours. Each
 * call inside a composition emits one Row that is centred vertically and padded 6 dp left and
 * right and 2 dp top and bottom.
 */
package app.party.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

internal class AddDrinkingFriendTag(private val colors: AppThemeColors) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The null content description makes accessibility services skip the icon, so the
            // label alone carries the tag's meaning.
            Icon(
                Icons.Default.PersonAdd,
                null,
                Modifier.size(12.dp),
                tint = colors.primaryVariant
            )
            Spacer(Modifier.width(3.dp))
            Text(
                "加酒友",
                color = colors.primaryVariant,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
