/*
 * Draws a campaign banner card that fills its column. The banner image is cropped to fill the card
 * under a dark left-side scrim, or a palette gradient is drawn when there is no image URL. A
 * title, an optional subtitle and an optional call-to-action button sit on top at the left. The
 * button hands its click to openCampaign, which sends a party link to the onClick callback and
 * opens any other link through an ACTION_VIEW intent on the given context.
 */
package app.status.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.PaddingValues
import app.theme.AppThemeColors
import com.alderex.data.remote.model.CampaignBanner
import app.image.AvatarImage

@Composable
fun ColumnScope.CampaignCardContent(banner: CampaignBanner, palette: AppThemeColors, onClick: ((Long) -> Unit)?, context: Context) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        val imgUrl = banner.imageUrl
        if (!imgUrl.isNullOrEmpty()) {
            AvatarImage(url = imgUrl, contentDescription = banner.title, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            // The scrim runs from 60% black at the left edge to transparent, so the white text
            // over the image stays readable.
            Box(modifier = Modifier.fillMaxSize().background(Brush.horizontalGradient(colors = listOf(Color.Black.copy(alpha = 0.6f), Color.Transparent))))
        } else {
            // A null or empty image URL gives a diagonal gradient from primary to primaryVariant
            // instead.
            Box(modifier = Modifier.fillMaxSize().background(Brush.linearGradient(colors = listOf(palette.primary, palette.primaryVariant))))
        }
        // The text block is centred vertically against the start edge. Inside it, items stack from
        // the top, so missing subtitle or button rows leave no gaps.
        Column(modifier = Modifier.align(Alignment.CenterStart).padding(horizontal = 16.dp, vertical = 12.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(text = banner.title, fontSize = 15.sp, color = Color.White, fontWeight = androidx.compose.ui.text.font.FontWeight.Bold, maxLines = 1)
            // The subtitle and its 3dp spacer appear only for a non-empty subtitle.
            if (!banner.subtitle.isNullOrEmpty()) {
                Spacer(Modifier.height(3.dp))
                Text(text = banner.subtitle, fontSize = 12.sp, color = Color.White.copy(alpha = 0.8f), maxLines = 1)
            }
            val ctaTxt = banner.ctaText
            // The button depends only on ctaText. If ctaUrl is null or empty, openCampaign finds
            // no party id and skips the viewer, so the click does nothing.
            if (!ctaTxt.isNullOrEmpty()) {
                Spacer(Modifier.height(8.dp))
                Button(onClick = { openCampaign(banner, onClick, context) }, shape = RoundedCornerShape(20.dp), colors = ButtonDefaults.buttonColors(containerColor = palette.primary), contentPadding = PaddingValues(horizontal = 14.dp, vertical = 4.dp), modifier = Modifier.height(28.dp)) {
                    CampaignButtonLabel(banner = banner, colors = palette)
                }
            }
        }
    }
}

/** The button's action (ActionLambda's kind 27): a party link opens the party in the app where [openParty] is given, any other link in its viewer. */
private fun openCampaign(banner: CampaignBanner, openParty: ((Long) -> Unit)?, context: Context) {
    val ctaUrl = banner.ctaUrl
    var targetPartyId: Long? = null
    if (!ctaUrl.isNullOrEmpty()) {
        // find() searches anywhere in the link and every part before "party/" is optional, so any
        // link containing "party/" followed by digits matches. For example, "a/b/party/42?x=1"
        // yields 42.
        val matcher = java.util.regex.Pattern.compile("(?:(?:xiaojuvip|wheredrunk)://)?(?:.*?/)?party/(\\d+)").matcher(ctaUrl)
        // A digit run too long for a Long, such as 20 digits, gives null, so the link goes to the
        // viewer instead.
        targetPartyId = if (matcher.find()) matcher.group(1)?.toLongOrNull() else null
    }
    // Both a party id and a callback are needed. With onClick null, even a party link falls
    // through to the viewer.
    if (targetPartyId != null && openParty != null) {
        openParty(targetPartyId)
        return
    }
    if (!ctaUrl.isNullOrEmpty()) {
        // No activity for the link: the click does nothing.
        try {
            context.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(ctaUrl)))
        } catch (_: Exception) {}
    }
}
