/*
 * Draws a title read from the social_add_friend string resource, in 17 sp semibold text.
 */
package app.social.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.alderex.R

/**
 * As an object with a composable invoke, it holds no state and is called as AddFriendTitleText().
 */
internal object AddFriendTitleText {
    @Composable
    operator fun invoke() {
        Text(stringResource(R.string.social_add_friend), fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
    }
}
