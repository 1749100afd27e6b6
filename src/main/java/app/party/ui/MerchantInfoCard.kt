/*
 * Renders a merchant summary card as a padded Compose column with three stacked parts. The first
 * is a header row with an icon, a label and a badge. The second is a row with a circular logo
 * beside the name, the address and the phone. The last is the merchant brief. Every text color
 * comes from the injected theme colors. Each optional part brings its own spacer, so a missing
 * field leaves no empty gap.
 */
package app.party.ui

import app.image.AvatarImage
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.theme.AppThemeColors
import com.alderex.data.remote.model.MerchantInfo

/**
 * Holds the merchant data and theme colors that Render reads each time it composes.
 */
class MerchantInfoCard(
    private val merchantInfo: MerchantInfo,
    private val colors: AppThemeColors,
) {

    /**
     * Render is a member extension on ColumnScope, so a caller needs both the card instance and a
     * Column scope in context, for example with(card) { Render() } inside a Column.
     */
    @Composable
    fun ColumnScope.Render() {
    Column(modifier = Modifier.padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = "🏪", fontSize = 18.sp)
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = "商家简介", color = colors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            // The badge shows only when certificationStatus is exactly 1; any other value hides
            // it.
            if (merchantInfo.certificationStatus == 1) {
                Spacer(modifier = Modifier.width(8.dp))
                Text(text = "✓ 已认证", color = colors.primary, fontSize = 12.sp, fontWeight = FontWeight.Medium)
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        // Logo + 基本信息
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The logo is cropped to fill a 56dp circle, and the merchant name serves as its
            // accessibility description.
            AvatarImage(
                url = merchantInfo.merchantLogo,
                contentDescription = merchantInfo.merchantName,
                modifier = Modifier.size(56.dp).clip(CircleShape),
                contentScale = ContentScale.Crop,
            )
            Spacer(modifier = Modifier.width(12.dp))
            // weight(1f) gives this column all the width left after the logo and spacer, so a long
            // address ellipsizes instead of overflowing the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = merchantInfo.merchantName, color = colors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                // The spacer sits inside the null check, so a missing address adds no 2dp gap.
                if (merchantInfo.merchantAddress != null) {
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(text = merchantInfo.merchantAddress, color = colors.textSecondary, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
                if (merchantInfo.merchantPhone != null) {
                    Spacer(modifier = Modifier.height(2.dp))
                    // Unlike the address, the phone line has no maxLines cap and can wrap.
                    Text(text = "📞 ${merchantInfo.merchantPhone}", color = colors.textSecondary, fontSize = 13.sp)
                }
            }
        }
        // isNullOrEmpty skips both a null and an empty brief, whereas address and phone are only
        // tested against null.
        if (!merchantInfo.merchantBrief.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = merchantInfo.merchantBrief,
                color = colors.textPrimary,
                fontSize = 14.sp,
                lineHeight = 20.sp,
            )
        }
    }
    }
}
