package app.chat2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.composables.ClickActionLambda
import com.alderex.data.remote.model.GroupMemberResponse
import com.alderex.ui.im.GroupViewModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import app.theme.AppThemeColors
import app.theme.SpacingScale
import app.ui.screens.ActionLambda
import app.ui.screens.ComposeHelpers

/**
 * Content of one lazy-list item: an empty-state box when there are no members, otherwise a grid of
 * member cells. Each Composable node and group opened here is closed before the method returns,
 * whichever branch runs.
 */
class GroupMembersSection(
    val members: List<GroupMemberResponse>,
    val palette: AppThemeColors,
    val uiState: State<GroupUiState>,
    val viewModel: GroupViewModel,
    val groupId: Long,
    val canManage: Boolean,
    val onMemberAction: (GroupMemberResponse) -> Unit,
    val selectedMember: MutableState<GroupMemberResponse?>
) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(scope: LazyItemScope, composer: Composer, intValue: Int) {
        // When this bit test matches and the composer reports skipping, the whole body is skipped
        // and the previous output is kept unchanged.
        if ((intValue and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(543592069, intValue, -1, "com.alderex.ui.im.GroupDetailScreen.<anonymous>.<anonymous>.<anonymous> (GroupDetailScreen.kt:323)")
            }
            // An empty list never reaches the grid branch, so the row count below is always at
            // least 1.
            if (this.members.isEmpty()) {
                composer.startReplaceableGroup(-72725370)
                // Full width with 24dp of vertical padding gives the empty-state message a fixed
                // band to center in.
                val modifierPadding: Modifier = PaddingKt.`padding-VpY3zN4$default`(SizeKt.`fillMaxWidth$default`(Modifier.Companion, 0.0f, 1, null), 0.0f, Dp(24f), 1, null)
                val center = Alignment.Companion.Center
                val measurePolicyMaybeCachedBoxMeasurePolicy: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(center, false)
                val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val currentCompositionLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
                val modifierMaterializeModifier: Modifier = ComposedModifierKt.materializeModifier(composer, modifierPadding)
                val companion = ComposeUiNode.Companion
                val constructor: Function0<ComposeUiNode> = companion.Constructor
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val composerConstructor_impl: Composer = Updater.`constructor-impl`(composer)
                Updater.`set-impl`(composerConstructor_impl, measurePolicyMaybeCachedBoxMeasurePolicy, companion.SetMeasurePolicy)
                Updater.`set-impl`(composerConstructor_impl, currentCompositionLocalMap, companion.SetResolvedCompositionLocals)
                val setCompositeKeyHash = companion.SetCompositeKeyHash
                // The key hash is written to the node only on first insertion or when it differs
                // from the remembered one, so an unchanged hash costs no node update.
                if (composerConstructor_impl.inserting || composerConstructor_impl.rememberedValue() != currentCompositeKeyHash) {
                    composerConstructor_impl.updateRememberedValue(currentCompositeKeyHash)
                    composerConstructor_impl.apply(currentCompositeKeyHash, setCompositeKeyHash)
                }
                Updater.`set-impl`(composerConstructor_impl, modifierMaterializeModifier, companion.SetModifier)
                val boxScopeInstance = BoxScopeInstance
                // Retrying is checked before the failure flag, so if both are set the progress
                // indicator wins and no retry button is shown.
                if (this.uiState.value.isMembersRetrying) {
                    composer.startReplaceableGroup(-1441916482)
                    val arrangement = Arrangement
                    val centerHorizontally = Alignment.Companion.CenterHorizontally
                    val measurePolicyColumnMeasurePolicy: MeasurePolicy = ColumnKt.columnMeasurePolicy(arrangement.Top, centerHorizontally, composer, 48)
                    val currentCompositeKeyHash2 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                    val currentCompositionLocalMap2: CompositionLocalMap = composer.currentCompositionLocalMap
                    val modifierMaterializeModifier2: Modifier = ComposedModifierKt.materializeModifier(composer, Modifier.Companion)
                    val constructor2: Function0<ComposeUiNode> = companion.Constructor
                    if (composer.applier !is Applier<*>) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor2)
                    } else {
                        composer.useNode()
                    }
                    val composerConstructor_impl2: Composer = Updater.`constructor-impl`(composer)
                    Updater.`set-impl`(composerConstructor_impl2, measurePolicyColumnMeasurePolicy, companion.SetMeasurePolicy)
                    Updater.`set-impl`(composerConstructor_impl2, currentCompositionLocalMap2, companion.SetResolvedCompositionLocals)
                    val setCompositeKeyHash2 = companion.SetCompositeKeyHash
                    if (composerConstructor_impl2.inserting || composerConstructor_impl2.rememberedValue() != currentCompositeKeyHash2) {
                        composerConstructor_impl2.updateRememberedValue(currentCompositeKeyHash2)
                        composerConstructor_impl2.apply(currentCompositeKeyHash2, setCompositeKeyHash2)
                    }
                    Updater.`set-impl`(composerConstructor_impl2, modifierMaterializeModifier2, companion.SetModifier)
                    val columnScopeInstance = ColumnScopeInstance
                    // A 24dp indicator with a 2dp stroke, tinted with the palette's primary color.
                    ProgressIndicatorKt.`CircularProgressIndicator-LxG7B9w`(SizeKt.`size-3ABfNKs`(Modifier.Companion, Dp(24f)), this.palette.primary, Dp(2f), 0L, 0, composer, 390, 24)
                    ComposeHelpers.verticalSpacer(8, Modifier.Companion, composer, 6)
                    val bodyMedium: TextStyle = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.`$stable`).bodyMedium
                    TextKt.`Text--4IGK_g`("成员列表加载中...", null, this.palette.textSecondary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyMedium, composer, 6, 0, 65530)
                    composer.endNode()
                    composer.endReplaceableGroup()
                } else if (this.uiState.value.membersLoadFailed) {
                    composer.startReplaceableGroup(-1441915404)
                    val arrangement2 = Arrangement
                    val centerHorizontally2 = Alignment.Companion.CenterHorizontally
                    val measurePolicyColumnMeasurePolicy2: MeasurePolicy = ColumnKt.columnMeasurePolicy(arrangement2.Top, centerHorizontally2, composer, 48)
                    val currentCompositeKeyHash3 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                    val currentCompositionLocalMap3: CompositionLocalMap = composer.currentCompositionLocalMap
                    val modifierMaterializeModifier3: Modifier = ComposedModifierKt.materializeModifier(composer, Modifier.Companion)
                    val constructor3: Function0<ComposeUiNode> = companion.Constructor
                    if (composer.applier !is Applier<*>) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor3)
                    } else {
                        composer.useNode()
                    }
                    val composerConstructor_impl3: Composer = Updater.`constructor-impl`(composer)
                    Updater.`set-impl`(composerConstructor_impl3, measurePolicyColumnMeasurePolicy2, companion.SetMeasurePolicy)
                    Updater.`set-impl`(composerConstructor_impl3, currentCompositionLocalMap3, companion.SetResolvedCompositionLocals)
                    val setCompositeKeyHash3 = companion.SetCompositeKeyHash
                    if (composerConstructor_impl3.inserting || composerConstructor_impl3.rememberedValue() != currentCompositeKeyHash3) {
                        composerConstructor_impl3.updateRememberedValue(currentCompositeKeyHash3)
                        composerConstructor_impl3.apply(currentCompositeKeyHash3, setCompositeKeyHash3)
                    }
                    Updater.`set-impl`(composerConstructor_impl3, modifierMaterializeModifier3, companion.SetModifier)
                    val columnScopeInstance2 = ColumnScopeInstance
                    val bodyMedium2: TextStyle = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.`$stable`).bodyMedium
                    TextKt.`Text--4IGK_g`("成员列表加载失败", null, this.palette.textSecondary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyMedium2, composer, 6, 0, 65530)
                    SpacerKt.Spacer(SizeKt.`height-3ABfNKs`(Modifier.Companion, Dp(8f)), composer, 6)
                    // The retry click is built from this section's viewModel and groupId, so it
                    // always targets the group being shown.
                    ButtonKt.TextButton(RetryClickLambda(viewModel, groupId, 3), null, false, null, null, null, null, null, null, ComposeHelpers.composableLambda(3, this.palette, composer, 336410800, true), composer, 805306368, 510)
                    composer.endNode()
                    composer.endReplaceableGroup()
                } else {
                    composer.startReplaceableGroup(-1441914444)
                    val bodyMedium3: TextStyle = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.`$stable`).bodyMedium
                    TextKt.`Text--4IGK_g`("暂无成员", null, this.palette.textSecondary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyMedium3, composer, 6, 0, 65530)
                    composer.endReplaceableGroup()
                }
                composer.endNode()
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-72722478)
                // One column per 70dp of screen width, kept between 4 and 6
                val widthColumns = composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration()).screenWidthDp / 70
                // Example: 360dp / 70 = 5 columns; 280dp gives 4; 600dp gives 8, clamped to 6;
                // anything under 280dp still gets 4.
                val columns = widthColumns.coerceIn(4, 6)
                val modifierFillMaxWidth: Modifier = SizeKt.`fillMaxWidth$default`(Modifier.Companion, 0.0f, 1, null)
                val smallSpacing = SpacingScale.smallSpacing
                val extraSmallSpacing = SpacingScale.extraSmallSpacing
                val vertical = Arrangement
                // Horizontal smallSpacing and vertical extraSmallSpacing around the grid; rows
                // inside are spaced by extraSmallSpacing too.
                val modifierPadding2: Modifier = PaddingKt.`padding-VpY3zN4`(modifierFillMaxWidth, smallSpacing, extraSmallSpacing)
                val verticalSpacedBy = vertical.`spacedBy-0680j_4`(extraSmallSpacing)
                val canManageMembers = canManage
                val start = Alignment.Companion.Start
                val measurePolicyColumnMeasurePolicy3: MeasurePolicy = ColumnKt.columnMeasurePolicy(verticalSpacedBy, start, composer, 6)
                val currentCompositeKeyHash4 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val currentCompositionLocalMap4: CompositionLocalMap = composer.currentCompositionLocalMap
                val modifierMaterializeModifier4: Modifier = ComposedModifierKt.materializeModifier(composer, modifierPadding2)
                val companion3 = ComposeUiNode.Companion
                val constructor4: Function0<ComposeUiNode> = companion3.Constructor
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor4)
                } else {
                    composer.useNode()
                }
                val composerConstructor_impl4: Composer = Updater.`constructor-impl`(composer)
                Updater.`set-impl`(composerConstructor_impl4, measurePolicyColumnMeasurePolicy3, companion3.SetMeasurePolicy)
                Updater.`set-impl`(composerConstructor_impl4, currentCompositionLocalMap4, companion3.SetResolvedCompositionLocals)
                val setCompositeKeyHash4 = companion3.SetCompositeKeyHash
                if (composerConstructor_impl4.inserting || composerConstructor_impl4.rememberedValue() != currentCompositeKeyHash4) {
                    composerConstructor_impl4.updateRememberedValue(currentCompositeKeyHash4)
                    composerConstructor_impl4.apply(currentCompositeKeyHash4, setCompositeKeyHash4)
                }
                Updater.`set-impl`(composerConstructor_impl4, modifierMaterializeModifier4, companion3.SetModifier)
                val columnScopeInstance3 = ColumnScopeInstance
                // Number of grid rows, rounded up
                val size = (this.members.size + columns - 1) / columns
                composer.startReplaceableGroup(-72721738)
                // Row-major fill: member index = row * columns + column, so members keep list
                // order left to right, top to bottom.
                for (row in 0 until size) {
                    val modifierRow: Modifier = SizeKt.`fillMaxWidth$default`(Modifier.Companion, 0.0f, 1, null)
                    val arrangement3 = Arrangement
                    val extraSmallSpacing2 = SpacingScale.extraSmallSpacing
                    val top = Alignment.Companion.Top
                    // Cells align to the row's top, so members with taller items do not shift
                    // their neighbours vertically.
                    val measurePolicyRowMeasurePolicy: MeasurePolicy = RowKt.rowMeasurePolicy(arrangement3.`spacedBy-0680j_4`(extraSmallSpacing2), top, composer, 6)
                    val currentCompositeKeyHash5 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                    val currentCompositionLocalMap5: CompositionLocalMap = composer.currentCompositionLocalMap
                    val modifierMaterializeModifier5: Modifier = ComposedModifierKt.materializeModifier(composer, modifierRow)
                    val companion5 = ComposeUiNode.Companion
                    val constructor5: Function0<ComposeUiNode> = companion5.Constructor
                    if (composer.applier !is Applier<*>) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor5)
                    } else {
                        composer.useNode()
                    }
                    val composerConstructor_impl5: Composer = Updater.`constructor-impl`(composer)
                    Updater.`set-impl`(composerConstructor_impl5, measurePolicyRowMeasurePolicy, companion5.SetMeasurePolicy)
                    Updater.`set-impl`(composerConstructor_impl5, currentCompositionLocalMap5, companion5.SetResolvedCompositionLocals)
                    val setCompositeKeyHash5 = companion5.SetCompositeKeyHash
                    if (composerConstructor_impl5.inserting || composerConstructor_impl5.rememberedValue() != currentCompositeKeyHash5) {
                        composerConstructor_impl5.updateRememberedValue(currentCompositeKeyHash5)
                        composerConstructor_impl5.apply(currentCompositeKeyHash5, setCompositeKeyHash5)
                    }
                    Updater.`set-impl`(composerConstructor_impl5, modifierMaterializeModifier5, companion5.SetModifier)
                    val rowScopeInstance = RowScopeInstance
                    composer.startReplaceableGroup(-1441912930)
                    for (column in 0 until columns) {
                        val index = (row * columns) + column
                        // Cells past the end of the list fall through to a weighted spacer.
                        if (index < this.members.size) {
                            composer.startReplaceableGroup(-1031763303)
                            val groupMemberResponse = this.members[index]
                            // Every cell has weight 1, so all columns share the row width equally
                            // regardless of member content.
                            val modifierWeight: Modifier = RowScope.`weight$default`(rowScopeInstance, Modifier.Companion, 1.0f, false, 2, null)
                            val topStart = Alignment.Companion.TopStart
                            val measurePolicyMaybeCachedBoxMeasurePolicy2: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false)
                            val currentCompositeKeyHash6 = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                            val currentCompositionLocalMap6: CompositionLocalMap = composer.currentCompositionLocalMap
                            val modifierMaterializeModifier6: Modifier = ComposedModifierKt.materializeModifier(composer, modifierWeight)
                            val companion6 = ComposeUiNode.Companion
                            val constructor6: Function0<ComposeUiNode> = companion6.Constructor
                            if (composer.applier !is Applier<*>) {
                                ComposablesKt.invalidApplier()
                            }
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(constructor6)
                            } else {
                                composer.useNode()
                            }
                            val composerConstructor_impl6: Composer = Updater.`constructor-impl`(composer)
                            Updater.`set-impl`(composerConstructor_impl6, measurePolicyMaybeCachedBoxMeasurePolicy2, companion6.SetMeasurePolicy)
                            Updater.`set-impl`(composerConstructor_impl6, currentCompositionLocalMap6, companion6.SetResolvedCompositionLocals)
                            val setCompositeKeyHash6 = companion6.SetCompositeKeyHash
                            if (composerConstructor_impl6.inserting || composerConstructor_impl6.rememberedValue() != currentCompositeKeyHash6) {
                                composerConstructor_impl6.updateRememberedValue(currentCompositeKeyHash6)
                                composerConstructor_impl6.apply(currentCompositeKeyHash6, setCompositeKeyHash6)
                            }
                            Updater.`set-impl`(composerConstructor_impl6, modifierMaterializeModifier6, companion6.SetModifier)
                            val boxScopeInstance2 = BoxScopeInstance
                            // Members other than the current user can be managed
                            val canManageMember = canManageMembers && groupMemberResponse.userId != this.uiState.value.currentUserId
                            // The select callback is remembered per member and rebuilt only when
                            // the member changes, so recompositions with the same member reuse one
                            // instance.
                            composer.startReplaceableGroup(-1487682176)
                            val changed = composer.changed(groupMemberResponse)
                            var onSelectValue = composer.rememberedValue()
                            if (changed || onSelectValue == Composer.Empty) {
                                onSelectValue = ClickActionLambda(12, groupMemberResponse, selectedMember)
                                composer.updateRememberedValue(onSelectValue)
                            }
                            composer.endReplaceableGroup()
                            val onSelect = onSelectValue as Function0<Unit>
                            composer.startReplaceableGroup(-1487682075)
                            // The action callback also depends on uiState and the onMemberAction
                            // instance; a change to any of the three rebuilds it so it never
                            // captures a stale handler or state.
                            val actionChanged = composer.changed(groupMemberResponse) or composer.changed(this.uiState) or composer.changedInstance(this.onMemberAction)
                            var onActionValue = composer.rememberedValue()
                            if (actionChanged || onActionValue == Composer.Empty) {
                                onActionValue = ActionLambda(groupMemberResponse, onMemberAction, uiState, 10)
                                composer.updateRememberedValue(onActionValue)
                            }
                            composer.endReplaceableGroup()
                            // The item receives both the per-member flag and the overall manage
                            // flag; the per-member one is false for the current user even when the
                            // overall one is true.
                            GroupMemberItem(groupMemberResponse, canManageMember, canManageMembers, onSelect, onActionValue as Function0<Unit>, composer, 0, 0)
                            composer.endNode()
                            composer.endReplaceableGroup()
                        } else {
                            composer.startReplaceableGroup(-1031762133)
                            // Filler keeps the last, partial row on the same column widths as full
                            // rows. With 11 members and 5 columns, the third row holds one member
                            // and four spacers.
                            SpacerKt.Spacer(RowScope.`weight$default`(rowScopeInstance, Modifier.Companion, 1.0f, false, 2, null), composer, 0)
                            composer.endReplaceableGroup()
                        }
                    }
                    // Closes the per-row group before the row node, mirroring the order in which
                    // they were opened.
                    composer.endReplaceableGroup()
                    composer.endNode()
                }
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }
}
