/*
 * Renders one entry of a lazy list, lazy grid or staggered grid, and the integer kind picks which
 * card is drawn and how the captured items, state and target values are cast. The Function4 entry
 * point receives untyped arguments, casts them, and sends kind 0 to the grid path, kinds 3 and 4
 * to the staggered path and every other kind to the list path, where a second switch picks the
 * renderer. Each renderer first folds the scope and index comparisons into a dirty bit set and
 * skips the whole item when those bits and the composer allow it. Otherwise it reads items[index],
 * wraps the drawing in trace events, and keeps click callbacks in the composer's slot table so
 * they are rebuilt only when their inputs change.
 */
package app.composables2

import app.composables.ClickActionLambda
import app.lambdas.SwitchLambda
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import callbacks.ItemCallbackLambda
import app.chat2.FriendActionCallback
import chat.FriendSelectItem
import com.alderex.data.remote.model.DecorationTemplate
import com.alderex.data.remote.model.DrinkingInvitationInfo
import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.data.remote.model.FootprintResponse
import com.alderex.data.remote.model.FriendForInviteInfo
import com.alderex.data.remote.model.FriendInfo
import com.alderex.data.remote.model.GroupResponse
import com.alderex.data.remote.model.PartyInfo
import com.alderex.data.remote.model.PartyInvitationInfo
import com.alderex.data.remote.model.PendingInvitationInfo
import com.alderex.ui.decoration.DecorationViewModel
import com.alderex.ui.invitation.InvitationListViewModel
import com.alderex.ui.mystatus.MyStatusViewModel
import com.alderex.ui.party.PartyInvitationViewModel
import com.alderex.ui.party.PartyListViewModel
import app.ui.screens.ActionLambda
import app.favorites.FavoriteStatusItem
import favorites.StatusFavoriteCard
import invitation.InvitationCard
import app.ui.invitation.InvitationClickLambda
import app.ui.invitation.InvitationListUiState
import kotlin.jvm.internal.Lambda
import mystatus.MyStatusFeedCard
import party.FriendInviteRow
import app.party.ui.GroupClickAction
import party.GroupSelectItem
import party.InviteFriendState
import party.PartyCard
import app.party.ui.PartyInvitationActionContent
import party.PartyInvitationCard
import app.party.ui.PartyInvitationUiState
import app.party.ui.PartyListUiState
import app.party.ui.PartyScope
import party.QuickPartyFriendItem
import app.party.ui.QuickPartyUiState
import app.party.ui.ViewModelActionLambda
import profile.TimelineItem
import social.FriendItem
import social.PendingInvitationItem
import app.theme.AppThemeColors

/**
 * Item content lambda shared by several lazy lists and grids; [kind] selects which item is rendered.
 */
class ListItemLambda(
    /* captured */ @JvmField val items: List<*>,
    /* captured */ @JvmField val state: Any?,
    /* captured */ @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Lambda<Unit>(4), Function4<Any?, Any?, Any?, Any?, Unit> {

    /**
     * List-scope dispatch: kinds 1, 2 and 5 to 11 each have their own renderer, and any other
     * value, such as 12, falls through to pendingInvitationItem. Called directly with kind 0, 3 or
     * 4, this overload would also end in pendingInvitationItem, since those kinds are handled only
     * by the other paths.
     */
    fun invoke(scope: LazyItemScope, index: Int, composer: Composer, i: Int) {
        when (kind) {
            1 -> friendSelectItem(scope, index, composer, i)
            2 -> invitationItem(scope, index, composer, i)
            5 -> groupItem(scope, index, composer, i)
            6 -> inviteFriendItem(scope, index, composer, i)
            7 -> partyInvitationItem(scope, index, composer, i)
            8 -> partyItem(scope, index, composer, i)
            9 -> quickPartyFriendItem(scope, index, composer, i)
            10 -> footprintItem(scope, index, composer, i)
            11 -> friendItem(scope, index, composer, i)
            else -> pendingInvitationItem(scope, index, composer, i)
        }
    }

    /**
     * Staggered-grid dispatch: kind 3 draws a favourite status card, and every other kind, which
     * is 4 when called from the generic invoke, draws a status feed card.
     */
    fun invoke(scope: LazyStaggeredGridItemScope, index: Int, composer: Composer, i: Int) {
        when (kind) {
            3 -> favoriteStatusItem(scope, index, composer, i)
            else -> myStatusItem(scope, index, composer, i)
        }
    }

    /**
     * Called with boxed arguments: the scope, the item index, the composer and the caller's change
     * bits. Each one is cast to the type the chosen path expects, so a scope of the wrong type for
     * this kind, or a non-numeric index or bit value, fails the cast before anything is drawn.
     */
    override fun invoke(scope: Any?, index: Any?, composer: Any?, i: Any?) {
        when (kind) {
            // Only kind 0 draws into a LazyGridItemScope, and it goes straight to templateItem
            // because it has no typed overload of its own.
            0 -> templateItem(scope as LazyGridItemScope, (index as Number).toInt(), composer as Composer, (i as Number).toInt())
            3, 4 -> invoke(scope as LazyStaggeredGridItemScope, (index as Number).toInt(), composer as Composer, (i as Number).toInt())
            else -> invoke(scope as LazyItemScope, (index as Number).toInt(), composer as Composer, (i as Number).toInt())
        }
    }

    /**
     * Draws one decoration template card in a grid, where state is a State holding
     * DecorationUiState and target is the DecorationViewModel.
     */
    private fun templateItem(scope: LazyGridItemScope, index: Int, composer: Composer, i: Int) {
        // dirty starts as the caller's bits. A field group that is still zero means the caller did
        // not already know whether that argument changed.
        var dirty = i
        // Bits 1 and 2 (mask 6) describe scope: the composer compares it with the value stored on
        // the last pass and records 4 for changed or 2 for unchanged.
        if ((i and 6) == 0) {
            dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        // Bits 4 and 5 (mask 0x30) do the same for index, recording 32 for changed or 16 for
        // unchanged.
        if ((i and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Mask 0x93 keeps bits 0, 1, 4 and 7, and the item is skipped only when they read 146:
        // scope unchanged, index unchanged, bit 7 set by the caller and bit 0 clear. For example,
        // i = 128 with both unchanged gives 128 or 2 or 16 = 146, so a skipping composer jumps
        // ahead. With i = 0 the result is 18, which never matches, so the item is always drawn.
        if ((dirty and 0x93) == 146 && composer.skipping) {
            // skipToGroupEnd keeps whatever this item emitted on the last pass, and no trace event
            // is opened on this path.
            composer.skipToGroupEnd()
        } else {
            // Trace events are emitted only while a trace is being recorded, and this start is
            // paired with the traceEventEnd at the end of the branch.
            if (isTraceInProgress()) {
                traceEventStart(
                    699646206,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:464)",
                )
            }
            // The element is cast to the model this kind expects. An index past the end of items
            // throws IndexOutOfBoundsException.
            val template = items[index] as DecorationTemplate
            // Reading uiState.value during composition makes this item recompose when the
            // decoration state changes.
            val uiState = state as State<*>
            // templateId may be null, and then no template is shown as selected. Otherwise only
            // the template whose id equals templateId is marked.
            val templateId = (uiState.value as DecorationUiState).currentDecoration.templateId
            val id = template.id
            // The applying flag and the VIP level come from the same DecorationUiState, and the
            // click action tagged 1 captures the template, the view model and the State object.
            TemplateCard(
                template,
                templateId != null && templateId == id,
                (uiState.value as DecorationUiState).isApplying,
                (uiState.value as DecorationUiState).vipLevel,
                ActionLambda(template, target as DecorationViewModel, uiState, 1),
                composer,
                (dirty and 0xe) shr 3 and 0xe,
                0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Draws a selectable friend row, where state is the set of selected user ids and target is the
     * one-argument callback that the cached toggle wraps.
     */
    private fun friendSelectItem(scope: LazyItemScope, index: Int, composer: Composer, i: Int) {
        var dirty = i
        if ((i and 6) == 0) {
            dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        if ((i and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
            }
            // flags keeps bits 1 to 3 of dirty, which holds the scope comparison result.
            val item = items[index]
            val flags = dirty and 0xe
            val friend = item as FriendInfo
            // Selection is looked up by user id, so an empty set leaves every row unselected.
            val isSelected = (state as Set<*>).contains(friend.userId)
            // The replaceable group brackets the cached callback so that its slot is found at the
            // same position on the next pass.
            composer.startReplaceableGroup(826241611)
            val callback = target as Function1<*, *>
            // changedInstance compares the callback by identity, and changed compares friend with
            // equals. Either difference, or an empty slot, builds a new FriendActionCallback.
            val invalid = composer.changedInstance(callback) or composer.changed(friend)
            var remembered = composer.rememberedValue()
            // Composer.Empty marks a slot that has never been written, so the first composition of
            // each item always creates the callback.
            if (invalid || remembered === Composer.Empty) {
                remembered = FriendActionCallback(callback, friend, 0)
                // Storing the instance makes later passes return the same lambda object, so
                // FriendSelectItem receives an identical onToggle while friend and callback stay
                // unchanged.
                composer.updateRememberedValue(remembered)
            }
            val onToggle = remembered as () -> Unit
            composer.endReplaceableGroup()
            FriendSelectItem(friend, isSelected, onToggle, composer, flags shr 3 and 0xe)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Draws a drink invitation card, where state holds the InvitationListUiState and target is the
     * InvitationListViewModel.
     */
    private fun invitationItem(scope: LazyItemScope, index: Int, composer: Composer, i: Int) {
        var dirty = i
        if ((i and 6) == 0) {
            dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        if ((i and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1091073711, dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:188)")
            }
            val invitation = items[index] as DrinkingInvitationInfo
            val uiState = state as State<*>
            val viewModel = target as InvitationListViewModel
            // The first boolean is true only on tab 0, and the second marks invitations whose id
            // is in processingInvitationIds. None of the three click actions is cached, so each is
            // built anew on every pass, and all of them capture the view model and the invitation.
            InvitationCard(
                invitation,
                (uiState.value as InvitationListUiState).selectedTab == 0,
                (uiState.value as InvitationListUiState).processingInvitationIds.contains(invitation.id),
                InvitationClickLambda(viewModel, invitation, 0),
                InvitationClickLambda(viewModel, invitation, 1),
                ClickActionLambda(14, viewModel, invitation),
                composer,
                (((dirty and 0x70) or (dirty and 0xe)) shr 6) and 0xe,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Draws a selectable group row, where state is the theme colours and target is a two-argument
     * callback.
     */
    private fun groupItem(scope: LazyItemScope, index: Int, composer: Composer, i: Int) {
        var dirty = i
        if ((i and 6) == 0) {
            dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        if ((i and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
            }
            val group = items[index] as GroupResponse
            // The row receives the group's id, name and member count as separate values rather
            // than the group object.
            val id = group.id
            val name = group.name
            val memberCount = group.memberCount
            val themeColors = state as AppThemeColors
            composer.startReplaceableGroup(2049182140)
            val callback = target as Function2<*, *, *>
            // The cached action is rebuilt when the callback is a different instance or the group
            // no longer equals the previous one.
            val invalid = composer.changedInstance(callback) or composer.changed(group)
            var remembered = composer.rememberedValue()
            if (invalid || remembered === Composer.Empty) {
                remembered = GroupClickAction(callback, group, 0)
                composer.updateRememberedValue(remembered)
            }
            val onClick = remembered as () -> Unit
            composer.endReplaceableGroup()
            // The change bits are passed as 0, so the row works out for itself which of its
            // arguments changed.
            GroupSelectItem(id, name, memberCount, themeColors, onClick, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Draws a friend row for inviting, where state is InviteFriendState and target is a
     * one-argument callback.
     */
    private fun inviteFriendItem(scope: LazyItemScope, index: Int, composer: Composer, i: Int) {
        var dirty = i
        if ((i and 6) == 0) {
            dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        if ((i and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1091073711, dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:188)")
            }
            val item = items[index]
            // flags combines bits 1 to 6 of dirty, so it stays below 128 and never has bits 7 to 9
            // set.
            val flags = (dirty and 0x70) or (dirty and 0xe)
            val friend = item as FriendForInviteInfo
            // Selection is looked up by user id in selectedFriendIds.
            val isSelected = (state as InviteFriendState).selectedFriendIds.contains(friend.userId)
            // A friend who has already joined or already been invited is shown disabled, and the
            // same flag is captured by the toggle.
            val isDisabled = friend.isJoined || friend.isInvited
            composer.startReplaceableGroup(-1868721223)
            // isDisabled is part of the cache key, so a change in it rebuilds the toggle.
            val disabledChanged = composer.changed(isDisabled)
            // Because flags and 0x380 is 0, the xor in the test below yields 384, which is above
            // 256, so composer.changed(friend) is consulted. Because flags and 0x180 is also 0,
            // the 256 test never holds.
            val callback = target as Function1<*, *>
            // The item is compared only when its stability bits do not already decide it
            val invalid = disabledChanged or composer.changedInstance(callback) or
                ((((flags and 0x380) xor 0x180) > 256 && composer.changed(friend)) || (flags and 0x180) == 256)
            var remembered = composer.rememberedValue()
            if (invalid || remembered === Composer.Empty) {
                // SwitchLambda tagged 1 captures the disabled flag, the callback and the friend.
                remembered = SwitchLambda(isDisabled, callback, friend, 1)
                composer.updateRememberedValue(remembered)
            }
            val onToggle = remembered as () -> Unit
            composer.endReplaceableGroup()
            FriendInviteRow(friend, isSelected, isDisabled, onToggle, composer, (flags shr 6) and 0xe)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Draws a party invitation card, where state holds PartyInvitationUiState and target is the
     * PartyInvitationViewModel.
     */
    private fun partyInvitationItem(scope: LazyItemScope, index: Int, composer: Composer, i: Int) {
        var dirty = i
        if ((i and 6) == 0) {
            dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        if ((i and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
            }
            val invitation = items[index] as PartyInvitationInfo
            val viewModel = target as PartyInvitationViewModel
            // The card is marked busy while the invitation id is in processingIds. The three
            // action contents, tagged 0, 1 and 2, all capture the same view model and invitation
            // and are not cached.
            PartyInvitationCard(
                invitation,
                ((state as State<*>).value as PartyInvitationUiState).processingIds.contains(invitation.id),
                PartyInvitationActionContent(viewModel, invitation, 0),
                PartyInvitationActionContent(viewModel, invitation, 1),
                PartyInvitationActionContent(viewModel, invitation, 2),
                composer,
                (dirty and 0xe) shr 3 and 0xe,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Draws a party card, where state holds PartyListUiState and target is the PartyListViewModel.
     */
    private fun partyItem(scope: LazyItemScope, index: Int, composer: Composer, i: Int) {
        var dirty = i
        if ((i and 6) == 0) {
            dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        if ((i and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
            }
            val party = items[index] as PartyInfo
            // The boolean is true only while the list's current tab is PartyScope.NEARBY.
            PartyCard(
                party,
                ((state as State<*>).value as PartyListUiState).currentTab == PartyScope.NEARBY,
                ViewModelActionLambda(1, target as PartyListViewModel, party),
                composer,
                (dirty and 0xe) shr 3 and 0xe,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Follows the same caching pattern as friendSelectItem, but selection comes from
     * QuickPartyUiState.selectedFriendIds and the cached callback uses tag 1.
     */
    private fun quickPartyFriendItem(scope: LazyItemScope, index: Int, composer: Composer, i: Int) {
        var dirty = i
        if ((i and 6) == 0) {
            dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        if ((i and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
            }
            val item = items[index]
            val flags = dirty and 0xe
            val friend = item as FriendInfo
            val isSelected = (state as QuickPartyUiState).selectedFriendIds.contains(friend.userId)
            composer.startReplaceableGroup(521400060)
            val callback = target as Function1<*, *>
            val invalid = composer.changedInstance(callback) or composer.changed(friend)
            var remembered = composer.rememberedValue()
            if (invalid || remembered === Composer.Empty) {
                remembered = FriendActionCallback(callback, friend, 1)
                composer.updateRememberedValue(remembered)
            }
            val onToggle = remembered as () -> Unit
            composer.endReplaceableGroup()
            QuickPartyFriendItem(friend, isSelected, onToggle, composer, flags shr 3 and 0xe)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Draws one footprint timeline entry, where state is a list used only for its last index and
     * target is the theme colours.
     */
    private fun footprintItem(scope: LazyItemScope, index: Int, composer: Composer, i: Int) {
        var dirty = i
        if ((i and 6) == 0) {
            dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        if ((i and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1091073711, dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:188)")
            }
            // The last-entry flag holds only when index equals the state list's lastIndex. With
            // five entries only index 4 gets true, and with an empty list lastIndex is -1, so no
            // entry does.
            TimelineItem(
                items[index] as FootprintResponse,
                index == (state as List<*>).lastIndex,
                target as AppThemeColors,
                composer,
                (((dirty and 0x70) or (dirty and 0xe)) shr 6) and 0xe,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Draws a friend row with two callbacks: state is the one-argument click callback and target
     * is the one-argument secondary callback.
     */
    private fun friendItem(scope: LazyItemScope, index: Int, composer: Composer, i: Int) {
        var dirty = i
        if ((i and 6) == 0) {
            dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        if ((i and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1091073711, dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:188)")
            }
            val item = items[index]
            val flags = (dirty and 0x70) or (dirty and 0xe)
            val friend = item as FriendInfo
            composer.startReplaceableGroup(-447503653)
            val onClick = state as Function1<*, *>
            val clickChanged = composer.changedInstance(onClick)
            // itemFlags is computed once and shared by both cache checks. Because flags stays
            // below 128, it is always 384, so each check calls composer.changed(friend).
            val itemFlags = (flags and 0x380) xor 0x180
            val invalid = clickChanged or ((itemFlags > 256 && composer.changed(friend)) || (flags and 0x180) == 256)
            var remembered = composer.rememberedValue()
            if (invalid || remembered === Composer.Empty) {
                remembered = FriendActionCallback(onClick, friend, 2)
                composer.updateRememberedValue(remembered)
            }
            val clickAction = remembered as () -> Unit
            composer.endReplaceableGroup()
            // A second group with its own key keeps the secondary callback's slot apart from the
            // click callback's slot, so each is cached and rebuilt on its own.
            composer.startReplaceableGroup(-447503581)
            val onAction = target as Function1<*, *>
            val invalid1 = composer.changedInstance(onAction) or
                ((itemFlags > 256 && composer.changed(friend)) || (flags and 0x180) == 256)
            var remembered1 = composer.rememberedValue()
            if (invalid1 || remembered1 === Composer.Empty) {
                remembered1 = FriendActionCallback(onAction, friend, 3)
                composer.updateRememberedValue(remembered1)
            }
            val secondaryAction = remembered1 as () -> Unit
            composer.endReplaceableGroup()
            FriendItem(friend, clickAction, secondaryAction, composer, (flags shr 6) and 0xe)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Draws a pending invitation row whose single action captures the invitation, the one-argument
     * state callback and the two-argument target callback.
     */
    private fun pendingInvitationItem(scope: LazyItemScope, index: Int, composer: Composer, i: Int) {
        var dirty = i
        if ((i and 6) == 0) {
            dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        if ((i and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
            }
            val item = items[index]
            val flags = dirty and 0xe
            val invitation = item as PendingInvitationInfo
            composer.startReplaceableGroup(-1014405721)
            val invitationChanged = composer.changed(invitation)
            val onClick = state as Function1<*, *>
            val changed = invitationChanged or composer.changedInstance(onClick)
            val onRespond = target as Function2<*, *, *>
            // The cached action is rebuilt when the invitation differs by equals or when either
            // callback is a different instance.
            val invalid = changed or composer.changedInstance(onRespond)
            var remembered = composer.rememberedValue()
            if (invalid || remembered === Composer.Empty) {
                remembered = ActionLambda(invitation, onClick, onRespond, 24)
                composer.updateRememberedValue(remembered)
            }
            val action = remembered as () -> Unit
            composer.endReplaceableGroup()
            PendingInvitationItem(invitation, action, composer, flags shr 3 and 0xe)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Draws a favourite status card in a staggered grid, where target is a MutableState and state
     * is a one-argument callback.
     */
    private fun favoriteStatusItem(scope: LazyStaggeredGridItemScope, index: Int, composer: Composer, i: Int) {
        var dirty = i
        if ((i and 6) == 0) {
            dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        if ((i and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-886456479, dirty, -1, "androidx.compose.foundation.lazy.staggeredgrid.items.<anonymous> (LazyStaggeredGridDsl.kt:345)")
            }
            val item = items[index]
            val flags = dirty and 0xe
            val status = item as FavoriteStatusItem
            composer.startReplaceableGroup(-485262860)
            // The click action is keyed on status alone, so it is rebuilt only when status no
            // longer equals the value from the previous pass.
            val statusChanged = composer.changed(status)
            var remembered = composer.rememberedValue()
            if (statusChanged || remembered === Composer.Empty) {
                remembered = ItemCallbackLambda(17, status, target as MutableState<*>)
                composer.updateRememberedValue(remembered)
            }
            val onClick = remembered as () -> Unit
            composer.endReplaceableGroup()
            // The favourite toggle has its own group and is rebuilt when status changes or the
            // callback is a different instance.
            composer.startReplaceableGroup(-485262778)
            val statusChanged1 = composer.changed(status)
            val callback = state as Function1<*, *>
            val invalid = statusChanged1 or composer.changedInstance(callback)
            var remembered1 = composer.rememberedValue()
            if (invalid || remembered1 === Composer.Empty) {
                remembered1 = ItemCallbackLambda(18, status, callback)
                composer.updateRememberedValue(remembered1)
            }
            val onToggleFavorite = remembered1 as () -> Unit
            composer.endReplaceableGroup()
            StatusFavoriteCard(status, onClick, onToggleFavorite, composer, flags shr 3 and 0xe, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Draws one status feed card for kind 4, or for any staggered kind other than 3, where state
     * is a one-argument callback and target is the MyStatusViewModel.
     */
    private fun myStatusItem(scope: LazyStaggeredGridItemScope, index: Int, composer: Composer, i: Int) {
        var dirty = i
        if ((i and 6) == 0) {
            dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        if ((i and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-886456479, dirty, -1, "androidx.compose.foundation.lazy.staggeredgrid.items.<anonymous> (LazyStaggeredGridDsl.kt:345)")
            }
            val status = items[index] as DrinkingStatusInfo
            // The two callbacks, tagged 23 and 24, are built anew on every pass, and the card
            // receives the fixed bit value 8 instead of bits taken from dirty.
            MyStatusFeedCard(
                status,
                ItemCallbackLambda(23, state as Function1<*, *>, status),
                ItemCallbackLambda(24, target as MyStatusViewModel, status),
                composer,
                8,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
