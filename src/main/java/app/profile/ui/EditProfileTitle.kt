/*
 * Keeps a private title composable with fixed text, size and weight and no explicit color.
 */
package app.profile.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

private val EditProfileTitle: @Composable () -> Unit = {
    Text(text = "个人资料", fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
}
