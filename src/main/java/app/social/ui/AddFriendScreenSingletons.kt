package app.social.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.theme.WhereDrunkColors.LocalThemeColors

/** The add-friend page's shared composable lambdas (no file declared them): ActionLambda's send button label. */
internal object AddFriendScreenSingletons {
    val sendRequestButtonContent: @Composable RowScope.() -> Unit = { SendRequestButtonContent(false, LocalThemeColors.current) }
}
