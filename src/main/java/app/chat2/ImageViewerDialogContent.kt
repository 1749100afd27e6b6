package app.chat2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.image.AvatarImage
import app.theme.AppThemeColors
import kotlin.jvm.internal.Lambda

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
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // When the caller reports no argument change and no forced recomposition, the whole
        // overlay is skipped and the previous output reused.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -334274966, changed, -1, "com.alderex.ui.im.ImageViewerDialog.<anonymous> (ChatDialogs.kt:261)",
                )
            }

            // 缩放 & 平移状态
            composer.startReplaceableGroup(1451937122)
            // Composer.Empty means this slot is being filled for the first time, so each state
            // below is created once and kept across recompositions. A scale of 1.0 means no zoom.
            var scaleValue = composer.rememberedValue()
            if (scaleValue === Composer.Empty) {
                scaleValue = mutableFloatStateOf(1.0f)
                composer.updateRememberedValue(scaleValue)
            }
            val scale = scaleValue as MutableFloatState
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(1451937181)
            var offsetValue = composer.rememberedValue()
            if (offsetValue === Composer.Empty) {
                offsetValue = mutableStateOf(Offset.Zero)
                composer.updateRememberedValue(offsetValue)
            }
            val offset = offsetValue as MutableState<Offset>
            composer.endReplaceableGroup()

            // 当前显示的图片地址
            composer.startReplaceableGroup(1451937284)
            var urlValue = composer.rememberedValue()
            if (urlValue === Composer.Empty) {
                urlValue = mutableStateOf(imageUrl)
                composer.updateRememberedValue(urlValue)
            }
            val currentUrl = urlValue as MutableState<String>
            composer.endReplaceableGroup()

            // 原图按钮状态（idle / loaded），用于控制底部按钮
            composer.startReplaceableGroup(1451937388)
            var loadValue = composer.rememberedValue()
            if (loadValue === Composer.Empty) {
                loadValue = mutableStateOf("idle")
                composer.updateRememberedValue(loadValue)
            }
            val imageLoadState = loadValue as MutableState<String>
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(1451937511)
            var transformValue = composer.rememberedValue()
            if (transformValue === Composer.Empty) {
                // Remembered without keys. It captures the scale and offset states, which are also
                // created once, so the captured references never go stale. The rotation argument
                // is ignored. Zoom compounds by multiplication (pinches of 1.5 then 2.0 give 3.0),
                // while pan deltas add up.
                transformValue = { zoomChange: Float, panChange: Offset, _: Float ->
                    scale.floatValue *= zoomChange
                    offset.value += panChange
                }
                composer.updateRememberedValue(transformValue)
            }
            val onTransform = transformValue as (Float, Offset, Float) -> Unit
            composer.endReplaceableGroup()
            val transformState = rememberTransformableState(onTransform, composer, 6)

            // 全屏背景，点击关闭
            val background = Modifier.fillMaxSize().background(theme.textPrimary.copy(alpha = 0.95f))
            composer.startReplaceableGroup(1451937818)
            // The click lambda is rebuilt only when a different onDismiss instance arrives, so
            // clickable does not receive a new lambda on every recomposition.
            val dismissChanged = composer.changedInstance(onDismiss)
            var dismissValue = composer.rememberedValue()
            if (dismissChanged || dismissValue === Composer.Empty) {
                dismissValue = { onDismiss() }
                composer.updateRememberedValue(dismissValue)
            }
            val dismissAction = dismissValue as () -> Unit
            composer.endReplaceableGroup()
            val boxModifier = background.clickable(onClick = dismissAction)

            // This is the Box layout: children are centered unless they set their own alignment,
            // and propagateMinConstraints is false.
            val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            val boxKeyHash = composer.compoundKeyHash
            val boxLocals = composer.currentCompositionLocalMap
            val boxMaterialized = composer.materializeModifier(boxModifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            // Opens the Box node. It must stay open until its endNode after the Row is closed,
            // because nodes close in reverse order of opening.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor)
            } else {
                composer.useNode()
            }
            // Measure policy, composition locals, key hash and modifier are pushed onto the node.
            // The Updater writes them only when they differ from the previous values.
            val boxUpdater = Updater<ComposeUiNode>(composer)
            boxUpdater.set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
            boxUpdater.set(boxLocals, ComposeUiNode.SetResolvedCompositionLocals)
            boxUpdater.set(boxKeyHash, ComposeUiNode.SetCompositeKeyHash)
            boxUpdater.set(boxMaterialized, ComposeUiNode.SetModifier)
            val boxScope = BoxScopeInstance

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
                null,
                null,
                0.0f,
                null,
                composer,
                48,
                1016,
            )

            // 关闭按钮
            IconButton(
                onDismiss,
                with(boxScope) { Modifier.align(Alignment.TopEnd) }.padding(16.dp),
                false,
                null,
                null,
                composableLambda(composer, -17912883, true, CloseIconContent(theme)),
                composer,
                196608,
                28,
            )

            // 底部按钮（使用导航栏安全区域）
            val rowModifier = with(boxScope) { Modifier.align(Alignment.BottomCenter) }
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(start = 20.dp, end = 20.dp, bottom = 28.dp)
            // SpaceBetween pushes the first child to the start and the last to the end.
            val rowPolicy = rowMeasurePolicy(Arrangement.SpaceBetween, Alignment.CenterVertically, composer, 54)
            val rowKeyHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            val rowMaterialized = composer.materializeModifier(rowModifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            // Opens the Row node nested inside the Box. It is closed by the first of the two
            // endNode calls.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor)
            } else {
                composer.useNode()
            }
            val rowUpdater = Updater<ComposeUiNode>(composer)
            rowUpdater.set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
            rowUpdater.set(rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
            rowUpdater.set(rowKeyHash, ComposeUiNode.SetCompositeKeyHash)
            rowUpdater.set(rowMaterialized, ComposeUiNode.SetModifier)

            // 有原图地址且尚未切换时显示「查看原图」按钮，否则占位
            val originalUrl = fallbackText
            // The button shows only for a non-blank fallbackText and until it has been pressed
            // once. After "loaded" is set it never returns, because that state is remembered for
            // the life of the overlay.
            if (originalUrl != null && !originalUrl.isBlank() && imageLoadState.value != "loaded") {
                // Each branch uses its own group key, so the remembered callback in this branch
                // never shares a slot with the Spacer branch.
                composer.startReplaceableGroup(-444979945)
                composer.startReplaceableGroup(-444979881)
                // The callback captures originalUrl, so it is rebuilt whenever that string
                // changes.
                val urlChanged = composer.changed(originalUrl)
                var viewOriginalValue = composer.rememberedValue()
                if (urlChanged || viewOriginalValue === Composer.Empty) {
                    // Swapping currentUrl makes AvatarImage load fallbackText instead of imageUrl.
                    // The current scale and offset are left as they are.
                    viewOriginalValue = {
                        currentUrl.value = originalUrl
                        imageLoadState.value = "loaded"
                    }
                    composer.updateRememberedValue(viewOriginalValue)
                }
                val onViewOriginal = viewOriginalValue as () -> Unit
                composer.endReplaceableGroup()
                Button(
                    onViewOriginal,
                    null,
                    false,
                    null,
                    ButtonDefaults.buttonColors(
                        theme.textPrimary.copy(alpha = 0.6f),
                        theme.textOnPrimary,
                        0L,
                        0L,
                        composer,
                        ButtonDefaults.`$stable` shl 12,
                        12,
                    ),
                    null,
                    null,
                    null,
                    null,
                    composableLambda(composer, -1697583777, true, ViewOriginalButton(imageLoadState, theme)),
                    composer,
                    805306368,
                    494,
                )
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-444978709)
                // With SpaceBetween, a lone save button would sit at the start. This 1 dp
                // placeholder keeps it at the end.
                Spacer(Modifier.width(1.dp), composer, 6)
                composer.endReplaceableGroup()
            }

            // 保存按钮：附件为空或为 BurnBubbleStyle 时不显示
            composer.startReplaceableGroup(-206727253)
            val saveTarget = attachment
            if (saveTarget != null && saveTarget != BurnBubbleStyle) {
                composer.startReplaceableGroup(-444978468)
                // The non-short-circuit `or` makes both changed() calls run on every pass. Each
                // call records its value in its own slot, so skipping the second would misalign
                // the slots that follow.
                val actionChanged = composer.changedInstance(onAttachmentAction) or composer.changed(saveTarget)
                var saveValue = composer.rememberedValue()
                if (actionChanged || saveValue === Composer.Empty) {
                    saveValue = { onAttachmentAction(saveTarget) }
                    composer.updateRememberedValue(saveValue)
                }
                val onSave = saveValue as () -> Unit
                composer.endReplaceableGroup()
                IconButton(
                    onSave,
                    Modifier.size(48.dp).background(theme.textPrimary.copy(alpha = 0.5f), CircleShape),
                    false,
                    null,
                    null,
                    composableLambda(composer, -1555151805, true, SaveIconContent(theme)),
                    composer,
                    196608,
                    28,
                )
            }
            composer.endReplaceableGroup()
            // Closes the Row first, then the Box, matching the order they were opened.
            composer.endNode()
            composer.endNode()

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
