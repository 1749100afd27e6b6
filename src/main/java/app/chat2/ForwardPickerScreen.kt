package app.chat2

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import app.composables.StringUtils
import app.compose.ComposeNodeHelper
import app.lambdas2.DispatchLambda
import app.theme.AppThemeColors
import app.ui.screens.ComposeHelpers
import com.alderex.R
import com.alderex.ui.im.ForwardPickerViewModel

/**
 * Content lambda for the forward picker scaffold. It takes the scaffold's inner padding and draws
 * an optional preview of the message being forwarded, then exactly one of four bodies: loading,
 * error, empty or the target list. While a forward is running, a dimming overlay is added on top.
 */
class ForwardPickerScreen(
    private val colors: AppThemeColors,
    private val message: String,
    private val title: String,
    private val uiState: State<ForwardPickerUiState>,
    private val viewModel: ForwardPickerViewModel,
    private val selection: MutableState<Any?>,
    private val query: MutableState<Any?>
) : Function3<PaddingValues, Composer, Int, Unit> {

    /**
     * intValue0 is the Compose change mask. The three bits under 14 describe paddingValues: 4
     * means it changed and 2 means it is the same. When the caller left them unset, they are
     * filled in here from composer.changed.
     */
    override fun invoke(paddingValues: PaddingValues, composer: Composer, intValue0: Int) {
        var intValue = intValue0
        if ((intValue and 14) == 0) {
            intValue = intValue or (if (composer.changed(paddingValues)) 4 else 2)
        }
        // The body is skipped only when the masked bits equal 18. That means the padding is
        // reported unchanged and no forced recomposition bit is set. Any other combination
        // recomposes the whole screen.
        if ((intValue and 91) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace events are emitted only while a system trace is recording. The matching end is
            // at the bottom of the method.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1460890336, intValue, -1, "com.alderex.ui.im.ForwardPickerScreen.<anonymous> (ForwardPickerScreen.kt:128)")
            }
            val companion: Modifier.Companion = Modifier
            // Outer box fills the screen inside the scaffold padding. Both the column and the
            // forwarding overlay are its children, so the overlay is laid over the column rather
            // than below it.
            val modifier = PaddingKt.padding(SizeKt.`fillMaxSize$default`(companion, 0.0f, 1, null), paddingValues)
            val title = this.title
            val alignment: Alignment.Companion = Alignment
            val policyMaybeCached = BoxKt.maybeCachedBoxMeasurePolicy(alignment.topStart, false)
            val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val currentCompositionLocalMap = composer.currentCompositionLocalMap
            val modifierMaterializeModifier = ComposedModifierKt.materializeModifier(composer, modifier)
            val companion2: ComposeUiNode.Companion = ComposeUiNode
            val constructor = companion2.constructor
            // Every node below follows the same steps. Check the applier type, create the node on
            // first insertion or reuse it on recomposition, then set the measure policy, locals,
            // composite key hash and modifier.
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val boxComposer = Updater.constructor_impl(composer)
            val setHash = ComposeNodeHelper.setPolicyAndLocals(companion2, boxComposer, policyMaybeCached, boxComposer, currentCompositionLocalMap)
            // The key hash is rewritten only on insertion or when the remembered value differs.
            // This keeps saved state keyed to this position without writing on every
            // recomposition.
            if (boxComposer.inserting || boxComposer.rememberedValue() != currentCompositeKeyHash) {
                ComposeNodeHelper.updateCompositeKeyHash(currentCompositeKeyHash, boxComposer, currentCompositeKeyHash, setHash)
            }
            Updater.set_impl_2(boxComposer, modifierMaterializeModifier, companion2.setModifier)
            val columnModifier = SizeKt.`fillMaxSize$default`(companion, 0.0f, 1, null)
            val arrangement = Arrangement
            val measurePolicyColumnMeasurePolicy = ColumnKt.columnMeasurePolicy(arrangement.top, alignment.start, composer, 0)
            val currentCompositeKeyHash2 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val currentCompositionLocalMap2 = composer.currentCompositionLocalMap
            val modifierMaterializeModifier2 = ComposedModifierKt.materializeModifier(composer, columnModifier)
            val constructor2 = companion2.constructor
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor2)
            } else {
                composer.useNode()
            }
            val columnComposer = Updater.constructor_impl(composer)
            val setHash2 = ComposeNodeHelper.setPolicyAndLocals(companion2, columnComposer, measurePolicyColumnMeasurePolicy, columnComposer, currentCompositionLocalMap2)
            if (columnComposer.inserting || columnComposer.rememberedValue() != currentCompositeKeyHash2) {
                ComposeNodeHelper.updateCompositeKeyHash(currentCompositeKeyHash2, columnComposer, currentCompositeKeyHash2, setHash2)
            }
            Updater.set_impl_2(columnComposer, modifierMaterializeModifier2, companion2.setModifier)
            // A replaceable group wraps the optional preview card. Slot positions after it then
            // stay aligned whether or not the card is emitted.
            composer.startReplaceableGroup(1527695328)
            val str = this.message
            val length = str.length
            val colors = this.colors
            // Preview card of the message being forwarded
            if (length > 0 || title.length > 0) {
                val fillWidth = SizeKt.`fillMaxWidth$default`(companion, 0.0f, 1, null)
                val horizontalPadding = Dp.constructor_impl(16f)
                val f = 12f
                // The card is inset 16dp horizontally and 12dp vertically. Its content is inset a
                // further 14dp and 12dp, so the text starts 16 + 14 = 30dp from the screen edge.
                val outerPadded = PaddingKt.padding_VpY3zN4(fillWidth, horizontalPadding, Dp.constructor_impl(f))
                val f1 = 14f
                // The same 14 value goes to StringUtils.rounded and becomes the inner horizontal
                // padding.
                val modifierPadding = PaddingKt.padding_VpY3zN4(BackgroundKt.`background_bw27NRU$default`(StringUtils.rounded(f1, outerPadded), colors.cardBg, null, 2, null), Dp.constructor_impl(f1), Dp.constructor_impl(f))
                val top = alignment.top
                val measurePolicyRowMeasurePolicy = RowKt.rowMeasurePolicy(arrangement.start, top, composer, 48)
                val currentCompositeKeyHash3 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val currentCompositionLocalMap3 = composer.currentCompositionLocalMap
                val modifierMaterializeModifier3 = ComposedModifierKt.materializeModifier(composer, modifierPadding)
                val constructor3 = companion2.constructor
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor3)
                } else {
                    composer.useNode()
                }
                val rowComposer = Updater.constructor_impl(composer)
                val setHash3 = ComposeNodeHelper.setPolicyAndLocals(companion2, rowComposer, measurePolicyRowMeasurePolicy, rowComposer, currentCompositionLocalMap3)
                if (rowComposer.inserting || rowComposer.rememberedValue() != currentCompositeKeyHash3) {
                    ComposeNodeHelper.updateCompositeKeyHash(currentCompositeKeyHash3, rowComposer, currentCompositeKeyHash3, setHash3)
                }
                Updater.set_impl_2(rowComposer, modifierMaterializeModifier3, companion2.setModifier)
                val rowScope = RowScopeInstance
                val theme = MaterialTheme
                val stable = MaterialTheme.`$stable`
                val headlineMedium = theme.getTypography(composer, stable).headlineMedium
                // The title is drawn in headlineMedium inside a fixed 36dp square next to the text
                // column.
                TextKt.Text__4IGK_g(title, SizeKt.size_3ABfNKs(companion, Dp.constructor_impl(36f)), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, headlineMedium, composer, 48, 0, 65532)
                androidx.compose.foundation.layout.a_2.w(10f, companion, composer, 6)
                // Weight 1 gives the text column all width left after the 36dp title box and the
                // gap. Without it, a long message would push past the card edge instead of
                // ellipsizing.
                val modifierWeight = RowScope.`weight$default`(rowScope, companion, 1.0f, false, 2, null)
                val measurePolicyColumnMeasurePolicy2 = ColumnKt.columnMeasurePolicy(arrangement.top, alignment.start, composer, 0)
                val currentCompositeKeyHash4 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val currentCompositionLocalMap4 = composer.currentCompositionLocalMap
                val modifierMaterializeModifier4 = ComposedModifierKt.materializeModifier(composer, modifierWeight)
                val constructor4 = companion2.constructor
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor4)
                } else {
                    composer.useNode()
                }
                val textColumnComposer = Updater.constructor_impl(composer)
                val setHash4 = ComposeNodeHelper.setPolicyAndLocals(companion2, textColumnComposer, measurePolicyColumnMeasurePolicy2, textColumnComposer, currentCompositionLocalMap4)
                if (textColumnComposer.inserting || textColumnComposer.rememberedValue() != currentCompositeKeyHash4) {
                    ComposeNodeHelper.updateCompositeKeyHash(currentCompositeKeyHash4, textColumnComposer, currentCompositeKeyHash4, setHash4)
                }
                Updater.set_impl_2(textColumnComposer, modifierMaterializeModifier4, companion2.setModifier)
                val labelSmall = theme.getTypography(composer, stable).labelSmall
                val semiBold = FontWeight.SemiBold
                // Fixed label in secondary text colour at half alpha, in semibold labelSmall.
                TextKt.Text__4IGK_g("转发消息", null, Color.`copy_wmQWz5c$default`(colors.textSecondary, 0.5f, 0.0f, 0.0f, 0.0f, 14, null), 0L, null, semiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelSmall, composer, 196614, 0, 65498)
                SpacerKt.Spacer(SizeKt.height_3ABfNKs(companion, Dp.constructor_impl(4f)), composer, 6)
                // An empty message falls back to a fixed placeholder, so the line is never blank.
                val str6 = if (str.length == 0) "消息" else str
                val bodyMedium = theme.getTypography(composer, stable).bodyMedium
                // The message is capped at one line with an ellipsis, so a long message keeps the
                // card height constant.
                TextKt.Text__4IGK_g(str6, null, colors.textPrimary, 0L, null, null, null, 0L, null, null, 0L, TextOverflow.Companion.getEllipsis_gIe3tQ8(), false, 1, 0, null, bodyMedium, composer, 0, 3120, 55290)
                // These two end the text column and the row opened for the card.
                composer.endNode()
                composer.endNode()
            }
            composer.endReplaceableGroup()
            // The branches are checked in order: loading, error, empty, list. Loading wins over a
            // stale error, and an error wins over empty lists. Each branch has its own group key
            // so switching between them replaces the content cleanly.
            val state = this.uiState
            if (state.value.isLoading) {
                composer.startReplaceableGroup(1527697185)
                val modifierFill2 = SizeKt.`fillMaxSize$default`(companion, 0.0f, 1, null)
                val measurePolicyMaybeCachedBoxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.center, false)
                val currentCompositeKeyHash5 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val currentCompositionLocalMap5 = composer.currentCompositionLocalMap
                val modifierMaterializeModifier5 = ComposedModifierKt.materializeModifier(composer, modifierFill2)
                val constructor5 = companion2.constructor
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor5)
                } else {
                    composer.useNode()
                }
                val loadingComposer = Updater.constructor_impl(composer)
                val setHash5 = ComposeNodeHelper.setPolicyAndLocals(companion2, loadingComposer, measurePolicyMaybeCachedBoxMeasurePolicy, loadingComposer, currentCompositionLocalMap5)
                if (loadingComposer.inserting || loadingComposer.rememberedValue() != currentCompositeKeyHash5) {
                    ComposeNodeHelper.updateCompositeKeyHash(currentCompositeKeyHash5, loadingComposer, currentCompositeKeyHash5, setHash5)
                }
                Updater.set_impl_2(loadingComposer, modifierMaterializeModifier5, companion2.setModifier)
                ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                composer.endNode()
                composer.endReplaceableGroup()
            } else if (state.value.error != null) {
                composer.startReplaceableGroup(1527697438)
                // The error column is inset 32dp on all sides and centred horizontally.
                val modifierFill3 = PaddingKt.padding_3ABfNKs(SizeKt.`fillMaxSize$default`(companion, 0.0f, 1, null), Dp.constructor_impl(32f))
                val centerHorizontally = alignment.centerHorizontally
                val measurePolicyColumnMeasurePolicy3 = ColumnKt.columnMeasurePolicy(arrangement.top, centerHorizontally, composer, 48)
                val currentCompositeKeyHash6 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val currentCompositionLocalMap6 = composer.currentCompositionLocalMap
                val modifierMaterializeModifier6 = ComposedModifierKt.materializeModifier(composer, modifierFill3)
                val constructor6 = companion2.constructor
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor6)
                } else {
                    composer.useNode()
                }
                val errorComposer = Updater.constructor_impl(composer)
                val setHash6 = ComposeNodeHelper.setPolicyAndLocals(companion2, errorComposer, measurePolicyColumnMeasurePolicy3, errorComposer, currentCompositionLocalMap6)
                if (errorComposer.inserting || errorComposer.rememberedValue() != currentCompositeKeyHash6) {
                    ComposeNodeHelper.updateCompositeKeyHash(currentCompositeKeyHash6, errorComposer, currentCompositeKeyHash6, setHash6)
                }
                Updater.set_impl_2(errorComposer, modifierMaterializeModifier6, companion2.setModifier)
                // Non-null here because this branch is entered only after the null check above.
                val error = state.value.error!!
                TextKt.Text__4IGK_g(error, null, colors.statusError, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, MaterialTheme.getTypography(composer, MaterialTheme.`$stable`).bodyLarge, composer, 0, 0, 65530)
                // Retry button wired to the view model. Its label content comes from
                // ComposableSingletons.composableLambda3.
                ButtonKt.TextButton(DispatchLambda(this.viewModel, 9), null, false, null, null, null, null, null, null, ComposableSingletons.composableLambda3, composer, 805306368, 510)
                composer.endNode()
                composer.endReplaceableGroup()
            } else if (state.value.friends.isEmpty() && state.value.groups.isEmpty()) {
                composer.startReplaceableGroup(1527698285)
                val modifierFill4 = SizeKt.`fillMaxSize$default`(companion, 0.0f, 1, null)
                val measurePolicyMaybeCachedBoxMeasurePolicy2 = BoxKt.maybeCachedBoxMeasurePolicy(alignment.center, false)
                val currentCompositeKeyHash7 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val currentCompositionLocalMap7 = composer.currentCompositionLocalMap
                val modifierMaterializeModifier7 = ComposedModifierKt.materializeModifier(composer, modifierFill4)
                val constructor7 = companion2.constructor
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor7)
                } else {
                    composer.useNode()
                }
                val emptyComposer = Updater.constructor_impl(composer)
                val setHash7 = ComposeNodeHelper.setPolicyAndLocals(companion2, emptyComposer, measurePolicyMaybeCachedBoxMeasurePolicy2, emptyComposer, currentCompositionLocalMap7)
                if (emptyComposer.inserting || emptyComposer.rememberedValue() != currentCompositeKeyHash7) {
                    ComposeNodeHelper.updateCompositeKeyHash(currentCompositeKeyHash7, emptyComposer, currentCompositeKeyHash7, setHash7)
                }
                Updater.set_impl_2(emptyComposer, modifierMaterializeModifier7, companion2.setModifier)
                TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(R.string.im_forward_no_target, composer, 0), null, colors.textSecondary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, MaterialTheme.getTypography(composer, MaterialTheme.`$stable`).bodyLarge, composer, 0, 0, 65530)
                composer.endNode()
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(1527698755)
                val listModifier = SizeKt.`fillMaxSize$default`(companion, 0.0f, 1, null)
                composer.startReplaceableGroup(1527698827)
                // The list content lambda is rebuilt only when state or colors report a change.
                // Otherwise the remembered instance is reused, so LazyColumn gets the same content
                // object across recompositions.
                val zChanged = composer.changed(state) or composer.changed(colors)
                var objRememberedValue = composer.rememberedValue()
                // Composer.Empty means nothing has been remembered at this slot yet, as on first
                // composition.
                if (zChanged || objRememberedValue === Composer.Empty) {
                    objRememberedValue = ForwardListContent(state, colors, this.selection, query)
                    composer.updateRememberedValue(objRememberedValue)
                }
                @Suppress("UNCHECKED_CAST")
                val listContent = objRememberedValue as Function1<LazyListScope, Unit>
                composer.endReplaceableGroup()
                LazyDslKt.LazyColumn(listModifier, null, null, false, null, null, null, false, listContent, composer, 6, 254)
                composer.endReplaceableGroup()
            }
            // Closes the column holding the preview and the body branch. Nodes added after this
            // are siblings of that column inside the outer box.
            composer.endNode()
            composer.startReplaceableGroup(1408258473)
            // The overlay depends only on isForwarding. It can appear over any of the four body
            // branches, including the list.
            if (state.value.isForwarding) {
                // The overlay fills the box with textPrimary at 0.25 alpha to dim the content
                // beneath.
                val modifierBackground = BackgroundKt.`background_bw27NRU$default`(SizeKt.`fillMaxSize$default`(companion, 0.0f, 1, null), Color.`copy_wmQWz5c$default`(colors.textPrimary, 0.25f, 0.0f, 0.0f, 0.0f, 14, null), null, 2, null)
                val measurePolicyMaybeCachedBoxMeasurePolicy3 = BoxKt.maybeCachedBoxMeasurePolicy(alignment.center, false)
                val currentCompositeKeyHash8 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val currentCompositionLocalMap8 = composer.currentCompositionLocalMap
                val modifierMaterializeModifier8 = ComposedModifierKt.materializeModifier(composer, modifierBackground)
                val constructor8 = companion2.constructor
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor8)
                } else {
                    composer.useNode()
                }
                val overlayComposer = Updater.constructor_impl(composer)
                val setHash8 = ComposeNodeHelper.setPolicyAndLocals(companion2, overlayComposer, measurePolicyMaybeCachedBoxMeasurePolicy3, overlayComposer, currentCompositionLocalMap8)
                if (overlayComposer.inserting || overlayComposer.rememberedValue() != currentCompositeKeyHash8) {
                    ComposeNodeHelper.updateCompositeKeyHash(currentCompositeKeyHash8, overlayComposer, currentCompositeKeyHash8, setHash8)
                }
                Updater.set_impl_2(overlayComposer, modifierMaterializeModifier8, companion2.setModifier)
                // A 48dp card-coloured badge is centred in the overlay. The same 12 value goes to
                // StringUtils.rounded.
                val modifierBackground2 = BackgroundKt.`background_bw27NRU$default`(StringUtils.rounded(12f, SizeKt.size_3ABfNKs(companion, Dp.constructor_impl(48f))), colors.cardBg, null, 2, null)
                val measurePolicyMaybeCachedBoxMeasurePolicy4 = BoxKt.maybeCachedBoxMeasurePolicy(alignment.center, false)
                val currentCompositeKeyHash9 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val currentCompositionLocalMap9 = composer.currentCompositionLocalMap
                val modifierMaterializeModifier9 = ComposedModifierKt.materializeModifier(composer, modifierBackground2)
                val constructor9 = companion2.constructor
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor9)
                } else {
                    composer.useNode()
                }
                val badgeComposer = Updater.constructor_impl(composer)
                val setHash9 = ComposeNodeHelper.setPolicyAndLocals(companion2, badgeComposer, measurePolicyMaybeCachedBoxMeasurePolicy4, badgeComposer, currentCompositionLocalMap9)
                if (badgeComposer.inserting || badgeComposer.rememberedValue() != currentCompositeKeyHash9) {
                    ComposeNodeHelper.updateCompositeKeyHash(currentCompositeKeyHash9, badgeComposer, currentCompositeKeyHash9, setHash9)
                }
                Updater.set_impl_2(badgeComposer, modifierMaterializeModifier9, companion2.setModifier)
                TextKt.Text__4IGK_g("↪️", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, MaterialTheme.getTypography(composer, MaterialTheme.`$stable`).headlineMedium, composer, 6, 0, 65534)
                // These two end the badge and the overlay box.
                composer.endNode()
                composer.endNode()
            }
            if (ComposeHelpers.finishAndCheckTracing(composer)) {
                ComposerKt.traceEventEnd()
            }
        }
    }
}
