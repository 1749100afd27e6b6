/*
 * Wraps the merchant details in a full-width card with 12dp rounded corners, 2dp elevation and the
 * app theme's surface colour. The card only supplies this frame; the content is drawn by
 * MerchantInfoCardContent.
 */
package app.party.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import com.alderex.data.remote.model.MerchantInfo

@Composable
internal fun MerchantInfoCard(merchant: MerchantInfo, appColors: AppThemeColors) {
    val cardShape = RoundedCornerShape(12.dp)
    val elev = CardDefaults.cardElevation(defaultElevation = 2.dp)
    // The container colour comes from the passed theme colours, so the card follows the app theme
    // rather than Material's default.
    val colors = CardDefaults.cardColors(containerColor = appColors.surface)
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = cardShape,
        colors = colors,
        elevation = elev
    ) {
        MerchantInfoCardContent(merchant, appColors)
    }
}
