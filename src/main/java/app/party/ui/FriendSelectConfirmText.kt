/*
 * Renders the semibold "确定" confirm label for a friend picker. It uses the primary colour once at
 * least one friend is selected and a 40%-alpha secondary colour otherwise.
 */
package app.party.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import app.theme.AppThemeColors

class FriendSelectConfirmText(private val selectedCount: Int, private val palette: AppThemeColors) :
    Function3<RowScope, Composer?, Int, Unit> {
    override fun invoke(p1: RowScope, p2: Composer?, p3: Int) {
        val body: @androidx.compose.runtime.Composable () -> Unit = {
        Text(
            "确定",
            color =
                if (selectedCount > 0) {
                    // For example, `selectedCount` 1 or more gives `palette.primary`.
                    palette.primary
                } else {
                    // A count of 0 (or a negative count) falls here and gives the faded label.
                    palette.textSecondary.copy(
                        alpha = 0.4f,
                    )
                },
            fontWeight = FontWeight.SemiBold,
            fontSize = 15.sp,
        )
        }
        // `p2!!` throws if the caller passes a null Composer, so a non-null Composer is required.
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(p2!!, 0)
    }
}
