/*
 * Reacts to values from flows feeding a GroupViewModel, with eventKind, fixed at construction,
 * choosing how each value is handled. Kind 0 reloads the group list, 1 sets isOffline, and 2 sets
 * isLoadingGroups false and groupsError null. Kind 3 handles a member leaving, and any other kind
 * handles a group update. State changes go through a compareAndSet loop on the view model's
 * uiState. A detail reload happens only when the event's group id matches the group detail
 * currently held in that state.
 */
package app.chat2;

import android.util.Log;

import com.alderex.data.remote.model.GroupDetailResponse;
import com.alderex.data.remote.model.GroupMemberLeftEvent;
import com.alderex.data.remote.model.GroupUpdatedEvent;
import com.alderex.ui.im.GroupViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class GroupEventCollector implements FlowCollector {
    public final int eventKind;
    public final GroupViewModel viewModel;

    public GroupEventCollector(GroupViewModel groupViewModel, int eventKind) {
        this.eventKind = eventKind;
        this.viewModel = groupViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Long currentGroupId = null;
        Unit unit = Unit.INSTANCE;
        int kind = this.eventKind;
        GroupViewModel groupViewModel = this.viewModel;
        switch (kind) {
            case 0:
                ((Number) obj).intValue();
                groupViewModel.loadGroups();
                return unit;
            case 1: {
                boolean z = ((Boolean) obj).booleanValue();
                MutableStateFlow mutableStateFlow = groupViewModel.uiState;
                Object value;
                // Retries until no other writer has changed uiState in between. Mask 8388605 is
                // 0x7FFFFF minus bit 0x2, so only isOffline takes the new value, the inverse of
                // the emitted boolean: an emitted true gives isOffline false.
                do {
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(value, GroupUiState.copy((GroupUiState) value, 0L, !z, false, null, null, false, null, null, null, 0, false, false, null, null, false, false, null, null, false, false, false, false, false, 8388605)));
                return unit;
            }
            case 2: {
                Unit event = (Unit) obj;
                MutableStateFlow mutableStateFlow2 = groupViewModel.uiState;
                Object value2;
                // Mask 8388587 is 0x7FFFFF minus 0x4 and 0x10, so isLoadingGroups becomes false,
                // groupsError becomes null and the rest is unchanged.
                do {
                    value2 = mutableStateFlow2.getValue();
                } while (!mutableStateFlow2.compareAndSet(value2, GroupUiState.copy((GroupUiState) value2, 0L, false, false, null, null, false, null, null, null, 0, false, false, null, null, false, false, null, null, false, false, false, false, false, 8388587)));
                return unit;
            }
            case 3: {
                GroupMemberLeftEvent groupMemberLeftEvent = (GroupMemberLeftEvent) obj;
                GroupDetailResponse groupDetailResponse = ((GroupUiState) groupViewModel.uiState.getValue()).groupDetail;
                if (groupDetailResponse != null) {
                    currentGroupId = Long.valueOf(groupDetailResponse.getId());
                }
                // With no group detail loaded, currentGroupId stays null and no detail reload
                // happens; the group list at the next step is reloaded in every case.
                if (currentGroupId != null && currentGroupId.longValue() == groupMemberLeftEvent.getGroupId()) {
                    Log.d("GroupViewModel", "WS: 群成员退出，自动刷新群详情: groupId=" + groupMemberLeftEvent.getGroupId() + ", userId=" + groupMemberLeftEvent.getUserId());
                    groupViewModel.loadGroup(currentGroupId);
                }
                groupViewModel.loadGroups();
                return unit;
            }
            default: {
                GroupUpdatedEvent groupUpdatedEvent = (GroupUpdatedEvent) obj;
                GroupDetailResponse groupDetailResponse2 = ((GroupUiState) groupViewModel.uiState.getValue()).groupDetail;
                if (groupDetailResponse2 != null) {
                    currentGroupId = Long.valueOf(groupDetailResponse2.getId());
                }
                if (currentGroupId != null && currentGroupId.longValue() == groupUpdatedEvent.getGroupId()) {
                    Log.d("GroupViewModel", "WS: 群信息变更，自动刷新群详情: groupId=" + groupUpdatedEvent.getGroupId());
                    groupViewModel.loadGroup(currentGroupId);
                }
                return unit;
            }
        }
    }
}
