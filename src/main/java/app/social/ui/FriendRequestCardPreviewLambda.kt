/*
 * Compose preview that renders one RequestItem with 16 dp padding from hard-coded sample data.
 * Both callbacks do nothing and the final flag is false.
 */
package app.social.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.alderex.data.remote.model.FriendRequestInfo

internal object FriendRequestCardPreviewLambda {

    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.padding(16.dp)) {
            // The FriendRequestInfo arguments are positional, so reordering that constructor's
            // parameters would silently change which sample value lands in which field.
            RequestItem(
                FriendRequestInfo(
                    1L,
                    100L,
                    "\u9152\u53cb\u5c0f\u660e",
                    null,
                    "\u6211\u662f\u4f60\u7684\u670b\u53cb\u4ecb\u7ecd\u7684\uff0c\u4e00\u8d77\u559d\u4e00\u676f\u5427\uff01",
                    0,
                    "5\u5206\u949f\u524d",
                ),
                {},
                {},
                false,
            )
        }
    }
}
