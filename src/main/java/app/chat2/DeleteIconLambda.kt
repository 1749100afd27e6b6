/*
 * Draws the filled delete icon in the palette's on-primary text color, with a localized
 * delete-conversation description for accessibility; the palette is fixed when the object is
 * built.
 */
package app.chat2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.AppThemeColors
import com.alderex.R

/** 删除图标 */
internal class DeleteIconLambda(
    private val palette: AppThemeColors,
) {
    @Composable
    operator fun invoke() {
        Icon(imageVector = Icons.Filled.Delete, contentDescription = stringResource(R.string.im_delete_conversation), tint = palette.textOnPrimary)
    }
}
