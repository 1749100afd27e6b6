/*
 * Fills a row, such as a button's content slot, with a 20dp save icon, an 8dp gap and a semibold
 * localized label. The icon has a null content description, so accessibility services announce
 * only the label text.
 */
package app.social.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SaveAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.alderex.R

/**
 * As a RowScope extension, it can only be called inside a Row-style content lambda.
 */
@Composable
internal fun RowScope.SaveToGalleryContent() {
    Icon(Icons.Default.SaveAlt, null, modifier = Modifier.size(20.dp))
    Spacer(Modifier.width(8.dp))
    Text(stringResource(R.string.social_save_to_gallery), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyLarge)
}
