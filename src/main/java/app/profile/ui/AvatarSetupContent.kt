/*
 * Lays out the avatar setup screen as one full-height column: a notice banner, a circular avatar
 * preview, status and hint text, and at the bottom either an upload progress indicator or a
 * gradient upload button. Both State holders are read during composition, so a change to the
 * profile or to the upload flag recomposes the screen and swaps the preview, the labels and the
 * bottom area. One test decides whether an avatar counts as present: a non-null profile avatar
 * URL. The preview, the status text and the button label each repeat that test. Taps leave this
 * code only through onUploadClick.
 */
package app.profile.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.avatar.AvatarUiState
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import app.theme.AppThemeColors
import com.alderex.R

/**
 * Holds the colors, the upload callback, the Context used to build image requests and the two
 * observed states. invoke is composable, so it must be called from a composition, and the caller
 * passes in the scaffold padding.
 */
class AvatarSetupContent(
    val palette: AppThemeColors,
    val onUploadClick: () -> Unit,
    val context: Context,
    val profileState: State<ProfileUiState>,
    val uploadingState: State<AvatarUiState>
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The background is applied before both paddings. Its fill therefore covers the area under
        // the scaffold insets, while the content sits inside the insets plus 20dp on each side and
        // 16dp top and bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(palette.background)
                .padding(paddingValues)
                .padding(horizontal = 20.dp, vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The notice banner spans the full width, with a 15% tint of the primary color behind
            // 12dp rounded corners.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(palette.primary.copy(alpha = 0.15f), RoundedCornerShape(12.dp))
                    .padding(horizontal = 16.dp, vertical = 12.dp)
            ) {
                Text(
                    text = stringResource(R.string.avatar_setup_notice),
                    color = palette.textPrimary.copy(alpha = 0.75f),
                    fontSize = 13.sp,
                    lineHeight = 21.sp
                )
            }
            Spacer(Modifier.height(36.dp))
            // The clip comes before the background, so the tint is circular. The 3dp border
            // follows the same circle, and any image inside is also cut to the 120dp circle.
            Box(
                modifier = Modifier
                    .size(120.dp)
                    .clip(CircleShape)
                    .background(palette.primary.copy(alpha = 0.15f))
                    .border(3.dp, palette.primary, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // When a URL exists, Coil loads it asynchronously into the circle. Crop scales the
                // image to cover the whole 120dp area and trims the overflow instead of leaving
                // empty bands.
                if (profileState.value.profile?.avatarUrl != null) {
                    // The builder is set up by separate calls on the same instance and is built
                    // only when it is passed to AsyncImage.
                    val request = ImageRequest.Builder(context)
                    request.data(profileState.value.profile?.avatarUrl)
                    // Skip memory and disk caches for the avatar image
                    request.diskCachePolicy(CachePolicy.DISABLED)
                    request.memoryCachePolicy(CachePolicy.DISABLED)
                    AsyncImage(
                        request.build(),
                        stringResource(R.string.profile_avatar),
                        Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    // With no URL, a 60dp person icon (half the circle's width) is centered as a
                    // placeholder and has no content description.
                    Icon(
                        Icons.Default.Person,
                        null,
                        Modifier.size(60.dp),
                        tint = palette.primary
                    )
                }
            }
            Spacer(Modifier.height(14.dp))
            // A null profile or a null avatar URL counts as not set (the profile holds no
            // hasAvatar flag).
            val module = if (profileState.value.profile?.avatarUrl != null) {
                stringResource(R.string.avatar_setup_current)
            } else {
                stringResource(R.string.avatar_setup_not_set)
            }
            Text(
                text = module,
                color = palette.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            Spacer(Modifier.height(6.dp))
            Text(
                text = stringResource(R.string.avatar_setup_hint),
                color = palette.textSecondary.copy(alpha = 0.6f),
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
            // The weighted spacer takes all vertical space left in the full-height column, which
            // pins the progress indicator or the button to the bottom of the screen.
            Spacer(Modifier.weight(1f))
            // While an upload runs, the button is not composed at all, so onUploadClick cannot
            // fire again until isUploading turns false.
            if (uploadingState.value.isUploading) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(48.dp)
                        .align(Alignment.CenterHorizontally),
                    color = palette.primary,
                    strokeWidth = 3.dp
                )
                Spacer(Modifier.height(10.dp))
                Text(
                    text = "正在上传中...",
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    color = palette.primary.copy(alpha = 0.7f),
                    fontSize = 14.sp
                )
                Spacer(Modifier.height(24.dp))
            } else {
                // The gradient runs left to right, from primary to secondary, across the 52dp-high
                // button.
                val brush = Brush.horizontalGradient(listOf(palette.primary, palette.secondary))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp)
                        .background(brush, RoundedCornerShape(12.dp))
                        .clickable { onUploadClick() },
                    contentAlignment = Alignment.Center
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            Icons.Default.CameraAlt,
                            null,
                            Modifier.size(20.dp),
                            tint = palette.textOnPrimary
                        )
                        // Uses the same avatar test as the status text, so the label and the
                        // status text always agree.
                        val buttonLabel = if (profileState.value.profile?.avatarUrl != null) {
                            stringResource(R.string.avatar_setup_change)
                        } else {
                            stringResource(R.string.avatar_setup_take_photo)
                        }
                        Text(
                            text = buttonLabel,
                            color = palette.textOnPrimary,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
                // The bottom gap is 32dp here and 24dp under the upload text, so each branch sets
                // its own margin.
                Spacer(Modifier.height(32.dp))
            }
        }
    }
}
