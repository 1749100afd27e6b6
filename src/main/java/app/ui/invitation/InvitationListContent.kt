package app.ui.invitation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.TabRowKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import app.flow.DispatchingLambda
import com.alderex.ui.invitation.InvitationListViewModel
import composenode.ComposeNodeHelper
import kotlin.jvm.internal.Lambda
import shared.TabsContentLambda

/**
 * Scaffold content: a full-size column with the tab row on top and, below it, exactly one of
 * spinner, error text, empty message or invitation list.
 */
class InvitationListContent(
    val uiState: State<*>,
    val viewModel: InvitationListViewModel
) : Lambda<Unit>(3), (PaddingValues, Composer, Int) -> Unit {
    override fun invoke(paddingValues: PaddingValues, composer: Composer, changed: Int) {
        // When the caller left the paddingValues bits unset, compare it here: 4 marks it changed,
        // 2 marks it unchanged.
        val changedFlags = if ((changed and 14) == 0) changed or (if (composer.changed(paddingValues)) 4 else 2) else changed
        // 91 masks the force bit and the two lowest parameter slots; 18 means both report
        // unchanged, so the whole body can be skipped.
        if ((changedFlags and 91) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace start and end must pair; both run only while a trace is recording.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-628365383, changedFlags, -1, "com.alderex.ui.invitation.InvitationListScreen.<anonymous> (InvitationListScreen.kt:115)")
            }
            // Column node: tab row followed by the list area
            val columnModifier = PaddingKt.padding(SizeKt.`fillMaxSize$default`(Modifier.Companion, 0.0f, 1, null), paddingValues)
            val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val columnLocalMap = composer.currentCompositionLocalMap
            val columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnModifier)
            val columnFactory = ComposeUiNode.Constructor
            // Nodes can only be emitted into a UI applier; anything else fails here instead of
            // building a broken tree.
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            // Opens the column node; it stays open through the tab row and the chosen branch and
            // is closed by the final endNode.
            composer.startReusableNode()
            // The first composition creates the node; later passes reuse the existing one in
            // place.
            if (composer.inserting) {
                composer.createNode(columnFactory)
            } else {
                composer.useNode()
            }
            val columnUpdater = Updater.`constructor-impl`(composer)
            val setColumnKeyHash = ComposeNodeHelper.setPolicyAndLocals(ComposeUiNode.Companion, columnUpdater, columnPolicy, columnUpdater, columnLocalMap)
            // The key hash is written only on insert or when it differs from the remembered value,
            // avoiding redundant updates.
            if (columnUpdater.inserting || columnUpdater.rememberedValue() != columnKeyHash) {
                ComposeNodeHelper.updateCompositeKeyHash(columnKeyHash, columnUpdater, columnKeyHash, setColumnKeyHash)
            }
            Updater.`set-impl`(columnUpdater, columnMaterialized, ComposeUiNode.SetModifier)
            // The tab row's selected index is taken straight from selectedTab.
            TabRowKt.`TabRow-pAZo6Ak`(
                (uiState.value as InvitationListUiState).selectedTab, null, 0L, 0L, null, null,
                ComposableLambdaKt.composableLambda(composer, -1279596985, true, TabsContentLambda(5, uiState, viewModel)),
                composer, 1572864, 62
            )
            // Tab 0 shows received invitations; any other tab shows sent ones.
            val invitations = if ((uiState.value as InvitationListUiState).selectedTab == 0) {
                (uiState.value as InvitationListUiState).receivedInvitations
            } else {
                (uiState.value as InvitationListUiState).sentInvitations
            }
            when {
                (uiState.value as InvitationListUiState).isLoading -> {
                    // Loading wins over every other state, so the spinner replaces a list even
                    // when items are already loaded. Each branch has its own group key, so
                    // switching branches replaces the previous content rather than reusing its
                    // nodes.
                    composer.startReplaceableGroup(-1856318379)
                    val boxModifier = SizeKt.`fillMaxSize$default`(Modifier.Companion, 0.0f, 1, null)
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                    val localMap = composer.currentCompositionLocalMap
                    val modifier = ComposedModifierKt.materializeModifier(composer, boxModifier)
                    val factory = ComposeUiNode.Constructor
                    if (composer.applier !is Applier<*>) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater.`constructor-impl`(composer)
                    val setKeyHash = ComposeNodeHelper.setPolicyAndLocals(ComposeUiNode.Companion, updater, boxPolicy, updater, localMap)
                    if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
                        ComposeNodeHelper.updateCompositeKeyHash(compositeKeyHash, updater, compositeKeyHash, setKeyHash)
                    }
                    Updater.`set-impl`(updater, modifier, ComposeUiNode.SetModifier)
                    ProgressIndicatorKt.`CircularProgressIndicator-LxG7B9w`(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                    composer.endNode()
                    composer.endReplaceableGroup()
                }
                (uiState.value as InvitationListUiState).error != null && invitations.isEmpty() -> {
                    // Error text appears only when the current tab's list is empty; with items
                    // present the list is shown and the error is not.
                    composer.startReplaceableGroup(-1856318051)
                    val boxModifier = SizeKt.`fillMaxSize$default`(Modifier.Companion, 0.0f, 1, null)
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                    val localMap = composer.currentCompositionLocalMap
                    val modifier = ComposedModifierKt.materializeModifier(composer, boxModifier)
                    val factory = ComposeUiNode.Constructor
                    if (composer.applier !is Applier<*>) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater.`constructor-impl`(composer)
                    val setKeyHash = ComposeNodeHelper.setPolicyAndLocals(ComposeUiNode.Companion, updater, boxPolicy, updater, localMap)
                    if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
                        ComposeNodeHelper.updateCompositeKeyHash(compositeKeyHash, updater, compositeKeyHash, setKeyHash)
                    }
                    Updater.`set-impl`(updater, modifier, ComposeUiNode.SetModifier)
                    // The branch condition has just checked error for null.
                    val text = (uiState.value as InvitationListUiState).error!!
                    TextKt.`Text--4IGK_g`(
                        text, null,
                        MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.`$stable`).`getError-0d7_KjU`(), 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066
                    )
                    composer.endNode()
                    composer.endReplaceableGroup()
                }
                else -> {
                    composer.startReplaceableGroup(-1856317641)
                    // Not loading and no error to show: an empty list gets a centred message
                    // chosen by tab.
                    if (invitations.isEmpty()) {
                        composer.startReplaceableGroup(-1856317592)
                        val boxModifier = SizeKt.`fillMaxSize$default`(Modifier.Companion, 0.0f, 1, null)
                        val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                        val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                        val localMap = composer.currentCompositionLocalMap
                        val modifier = ComposedModifierKt.materializeModifier(composer, boxModifier)
                        val factory = ComposeUiNode.Constructor
                        if (composer.applier !is Applier<*>) {
                            ComposablesKt.invalidApplier()
                        }
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        val updater = Updater.`constructor-impl`(composer)
                        val setKeyHash = ComposeNodeHelper.setPolicyAndLocals(ComposeUiNode.Companion, updater, boxPolicy, updater, localMap)
                        if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
                            ComposeNodeHelper.updateCompositeKeyHash(compositeKeyHash, updater, compositeKeyHash, setKeyHash)
                        }
                        Updater.`set-impl`(updater, modifier, ComposeUiNode.SetModifier)
                        val text2 = if ((uiState.value as InvitationListUiState).selectedTab == 0) "\u6682\u65e0\u6536\u5230\u7684\u9080\u8bf7" else "\u6682\u65e0\u53d1\u51fa\u7684\u9080\u8bf7"
                        TextKt.`Text--4IGK_g`(
                            text2, null,
                            MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.`$stable`).`getOnSurfaceVariant-0d7_KjU`(), 0L,
                            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066
                        )
                        composer.endNode()
                        composer.endReplaceableGroup()
                    } else {
                        composer.startReplaceableGroup(-1856317111)
                        // Items are built by DispatchingLambda from this tab's invitations, with 0
                        // dp between them.
                        LazyDslKt.LazyColumn(
                            SizeKt.`fillMaxSize$default`(Modifier.Companion, 0.0f, 1, null),
                            null,
                            null,
                            false,
                            Arrangement.INSTANCE.`spacedBy-0680j_4`(Dp.`constructor-impl`(0.0f)),
                            null,
                            null,
                            false,
                            DispatchingLambda(invitations, uiState, viewModel, 13),
                            composer,
                            24582,
                            238
                        )
                        composer.endReplaceableGroup()
                    }
                    composer.endReplaceableGroup()
                }
            }
            // Closes the column; every branch has already closed its own box node before this
            // point.
            composer.endNode()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }
}
