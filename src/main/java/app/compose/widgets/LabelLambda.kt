package app.compose.widgets

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * openSettings and kind are fixed at construction and choose what each invoke draws.
 */
class LabelLambda {
    internal val openSettings: Boolean
    internal val kind: Int

    constructor(openSettings: Boolean, kind: Int) {
        this.openSettings = openSettings
        this.kind = kind
    }

    // Content of the offline banner's AnimatedVisibility
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // True shows the offline banner and false shows the syncing banner.
        if (openSettings) {
            OfflineBannerContent()
        } else {
            SyncingBannerContent()
        }
    }

    // Button labels; kind 3 is the level edit dialog, the rest are location permission buttons
    @Composable
    operator fun RowScope.invoke() {
        // openSettings picks which text of each pair is shown.
        when (kind) {
            3 -> Text(
                text = (if (openSettings) "发送升级请求" else "确认修改")
            )
            else -> Text(
                text = (if (openSettings) "前往设置" else "开启定位")
            )
        }
    }
}
