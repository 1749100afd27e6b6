/*
 * Shows a full-screen image overlay that can be pinched to zoom and dragged to pan, with a close
 * button in the top corner and a bottom row of optional buttons. Each gesture changes the
 * remembered scale and offset, and graphicsLayer applies them to the image on every recomposition.
 * Tapping the dark backdrop calls onDismiss, but the image's empty clickable takes taps on the
 * image itself, so those do not close the overlay. The "view original" button swaps the shown URL
 * to fallbackText and marks the state "loaded", which hides that button again. The save button
 * passes attachment to onAttachmentAction.
 */
package app.chat2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import app.image.AvatarImage
import app.theme.AppThemeColors

/**
 * 图片查看（缩放/平移）overlay 的内部内容。
 */
class ImageViewerDialogContent(
    val theme: AppThemeColors,
    val onDismiss: () -> Unit,
    val imageUrl: String,
    val fallbackText: String?,
    val attachment: Attachment?,
    val onAttachmentAction: (Attachment) -> Unit,
) {

    /**
     * The scale, offset, shown URL and original-image state are remembered once, for the life of
     * the overlay.
     */
    @Composable
    operator fun invoke() {
        // 缩放 & 平移状态
        // A scale of 1.0 means no zoom.
        val scale = remember { mutableFloatStateOf(1.0f) }
        // The offset is in pixels and is used directly as the graphicsLayer translation.
        val offset = remember { mutableStateOf(Offset.Zero) }

        // 当前显示的图片地址
        val currentUrl = remember { mutableStateOf(imageUrl) }

        // 原图按钮状态（idle / loaded），用于控制底部按钮
        val imageLoadState = remember { mutableStateOf<String?>("idle") }
        // The rotation argument is ignored. Zoom compounds by multiplication (pinches of 1.5 then
        // 2.0 give 3.0), while pan deltas add up.
        val transformState = rememberTransformableState { zoomChange: Float, panChange: Offset, _: Float ->
            scale.floatValue *= zoomChange
            // Pan adds up whatever the current scale is. Pans of (10, 0) and then (5, 3) leave the
            // offset at (15, 3).
            offset.value += panChange
        }

        // 全屏背景，点击关闭
        Box(
            modifier = Modifier.fillMaxSize().background(theme.textPrimary.copy(alpha = 0.95f)).clickable { onDismiss() },
            contentAlignment = Alignment.Center
        ) {
            // 图片（缩放 & 平移）；图片上的点击被拦截，不触发背景关闭
            AvatarImage(
                currentUrl.value,
                null,
                Modifier.fillMaxSize()
                    .graphicsLayer(
                        scaleX = scale.floatValue,
                        scaleY = scale.floatValue,
                        translationX = offset.value.x,
                        translationY = offset.value.y,
                    )
                    .transformable(transformState)
                    .clickable { },
            )

            // 关闭按钮
            IconButton(onDismiss, Modifier.align(Alignment.TopEnd).padding(16.dp)) { CloseIconContent(theme)() }

            // 底部按钮（使用导航栏安全区域）
            // SpaceBetween pushes the first child to the start and the last to the end.
            Row(
                modifier = Modifier.align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(start = 20.dp, end = 20.dp, bottom = 28.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 有原图地址且尚未切换时显示「查看原图」按钮，否则占位
                val originalUrl = fallbackText
                // The button appears only while fallbackText is non-null and not blank and the
                // state is not yet "loaded". After the click sets "loaded", the next recomposition
                // drops it, so the switch happens at most once per overlay.
                if (originalUrl != null && !originalUrl.isBlank() && imageLoadState.value != "loaded") {
                    // The container is textPrimary at 60% alpha and the label uses textOnPrimary.
                    Button(
                        onClick = {
                            currentUrl.value = originalUrl
                            imageLoadState.value = "loaded"
                        },
                        colors = ButtonDefaults.buttonColors(theme.textPrimary.copy(alpha = 0.6f), theme.textOnPrimary)
                    ) { ViewOriginalButton(imageLoadState, theme)(this) }
                } else {
                    // The 1dp spacer keeps a first child in the row, so SpaceBetween still places
                    // the save button at the end rather than at the start.
                    Spacer(Modifier.width(1.dp))
                }

                // 保存按钮：附件为空或为 BurnBubbleStyle 时不显示
                val saveTarget = attachment
                // No save button appears when attachment is null or equal to BurnBubbleStyle.
                if (saveTarget != null && saveTarget != BurnBubbleStyle) {
                    // A 48dp button with a circular textPrimary background at 50% alpha.
                    IconButton(
                        { onAttachmentAction(saveTarget) },
                        Modifier.size(48.dp).background(theme.textPrimary.copy(alpha = 0.5f), CircleShape)
                    ) { SaveIconContent(theme)() }
                }
            }
        }
    }
}
