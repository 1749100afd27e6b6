package myparty

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class SourceTypeLabel(
    val label: String,
    val color: Long,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        intValue: Int
    ) {
        // The composer and changed arguments are not used, so this text is always emitted in full.
        Text(
            label,
            modifier =
                Modifier.padding(
                    horizontal = 14.dp,
                    vertical = 6.dp,
                ),
            // The stored value is the packed color value, not an ARGB int.
            color = Color(color.toULong()),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}
