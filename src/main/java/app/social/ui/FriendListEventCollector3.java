/*
 * Reacts to the friend list view model's event flows, with one collector instance per flow and
 * classId deciding how each emitted item is handled. Most branches call refreshFriends to reload
 * the list. Some first edit the view model's state flow directly: they remove a blocked user, a
 * deleted friend or a dissolved group, or replace the friend list outright. These direct edits use
 * a read, rebuild and compareAndSet loop on the state flow so that concurrent updates are not
 * lost.
 */
package app.social.ui;

import android.util.Log;

import kotlin.coroutines.Continuation;

import com.alderex.data.remote.model.FriendDeleteEvent;
import com.alderex.data.remote.model.FriendInfo;
import com.alderex.data.remote.model.GroupDissolvedEvent;
import com.alderex.data.remote.model.GroupResponse;
import com.alderex.ui.social.FriendListViewModel;

import app.source.DataSource;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Unit;

import app.websocket.ConnectionState;

import social.events.FriendAction;
import social.events.FriendEvent;
import social.events.ModerationEvent;
import social.events.UserBlocked;
import social.events.UserUnblocked;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FriendListEventCollector3 implements FlowCollector {
    // Selects which of the view model's event flows this collector handles.
    public final int classId;
    /**
     * The view model whose state flow is edited and whose refreshFriends is called.
     */
    public final FriendListViewModel viewModel;

    public FriendListEventCollector3(FriendListViewModel friendListViewModel, int classId) {
        this.classId = classId;
        this.viewModel = friendListViewModel;
    }

    /**
     * Shared by classId 0 and 4. With 0, it refreshes only when the network state is
     * DataSource.CACHE or the current UI state holds an error. Any other classId, such as 4, falls
     * to the default branch and refreshes every time. Both branches return Unit.
     */
    public final Object refreshOnRestore(Unit unit, Continuation continuation) {
        Unit unit2 = Unit.INSTANCE;
        int i = this.classId;
        FriendListViewModel friendListViewModel = this.viewModel;
        switch (i) {
            case 0:
                if (friendListViewModel.networkState.getValue() == DataSource.CACHE || ((FriendListUiState) friendListViewModel.state.getValue()).error != null) {
                    Log.d("FriendListViewModel", "\u540e\u7aef\u6062\u590d\uff0c\u5237\u65b0\u9152\u53cb\u5f55");
                    friendListViewModel.refreshFriends();
                }
                return unit2;
            default:
                Log.d("FriendListViewModel", "\u6536\u5230 FRIEND_CHANGED \u901a\u77e5\uff0c\u5237\u65b0\u597d\u53cb\u5217\u8868");
                friendListViewModel.refreshFriends();
                return unit2;
        }
    }

    @Override
    public final Object emit(Object item, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        int i = this.classId;
        FriendListViewModel friendListViewModel = this.viewModel;
        switch (i) {
            case 0: {
                refreshOnRestore((Unit) item, continuation);
                return unit;
            }
            case 1: {
                ModerationEvent moderationEvent = (ModerationEvent) item;
                // Only a UserBlocked event edits state; every moderation event, blocked or not,
                // ends in the refresh below.
                if (moderationEvent instanceof UserBlocked) {
                    MutableStateFlow mutableStateFlow = friendListViewModel.state;
                    Object value;
                    FriendListUiState friendListUiState;
                    ArrayList arrayList;
                    // Filters from the latest value on each pass. If another writer changed the
                    // state between getValue and compareAndSet, the loop rebuilds the list from
                    // the new state instead of overwriting it.
                    do {
                        value = mutableStateFlow.getValue();
                        friendListUiState = (FriendListUiState) value;
                        Iterable friends = (Iterable) friendListUiState.friends;
                        arrayList = new ArrayList();
                        for (Object obj : friends) {
                            // Keeps every friend whose id differs from the blocked user. Mask 4079
                            // is 4095 with only bit 16 cleared, the bit that lines up with the
                            // fifth value slot, where the filtered list is passed.
                            if (((FriendInfo) obj).getUserId() != ((UserBlocked) moderationEvent).userId) {
                                arrayList.add(obj);
                            }
                        }
                    } while (!mutableStateFlow.compareAndSet(value, FriendListUiState.copy(friendListUiState, false, false, false, false, arrayList, null, null, 0, false, null, null, null, 4079)));
                } else {
                    boolean unblocked = moderationEvent instanceof UserUnblocked;
                }
                friendListViewModel.refreshFriends();
                return unit;
            }
            case 2: {
                // The map's contents are not read; any emission triggers a refresh whichever inner
                // branch runs.
                Map map = (Map) item;
                switch (i) {
                    case 2:
                        friendListViewModel.refreshFriends();
                        break;
                    default:
                        friendListViewModel.refreshFriends();
                        break;
                }
                return unit;
            }
            case 3: {
                Map map = (Map) item;
                switch (i) {
                    case 2:
                        friendListViewModel.refreshFriends();
                        break;
                    default:
                        friendListViewModel.refreshFriends();
                        break;
                }
                return unit;
            }
            case 4: {
                refreshOnRestore((Unit) item, continuation);
                return unit;
            }
            case 5: {
                FriendDeleteEvent friendDeleteEvent = (FriendDeleteEvent) item;
                // The deleted friend is dropped from state first, so the list changes before
                // refreshFriends reloads it.
                Log.d("FriendListViewModel", "\u6536\u5230 FRIEND_DELETE \u901a\u77e5\uff0c\u79fb\u9664\u597d\u53cb userId=" + friendDeleteEvent.getUserId());
                MutableStateFlow mutableStateFlow = friendListViewModel.state;
                Object value;
                FriendListUiState friendListUiState;
                ArrayList arrayList;
                do {
                    value = mutableStateFlow.getValue();
                    friendListUiState = (FriendListUiState) value;
                    Iterable friends = (Iterable) friendListUiState.friends;
                    arrayList = new ArrayList();
                    for (Object obj : friends) {
                        if (((FriendInfo) obj).getUserId() != friendDeleteEvent.getUserId()) {
                            arrayList.add(obj);
                        }
                    }
                } while (!mutableStateFlow.compareAndSet(value, FriendListUiState.copy(friendListUiState, false, false, false, false, arrayList, null, null, 0, false, null, null, null, 4079)));
                friendListViewModel.refreshFriends();
                return unit;
            }
            case 6: {
                // Other actions are ignored; only ADDED leads to a refresh.
                if (((FriendEvent) item).action == FriendAction.ADDED) {
                    Log.d("FriendListViewModel", "\u6536\u5230 FriendEventBus.ADDED\uff0c\u5237\u65b0\u597d\u53cb\u5217\u8868");
                    friendListViewModel.refreshFriends();
                }
                return unit;
            }
            case 7: {
                // The emitted list replaces the friend list as is, with the same 4079 mask, and no
                // refresh follows.
                List friends = (List) item;
                MutableStateFlow mutableStateFlow = friendListViewModel.state;
                Object value;
                do {
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(value, FriendListUiState.copy((FriendListUiState) value, false, false, false, false, friends, null, null, 0, false, null, null, null, 4079)));
                return unit;
            }
            case 8: {
                GroupDissolvedEvent groupDissolvedEvent = (GroupDissolvedEvent) item;
                Log.d("FriendListViewModel", "\u6536\u5230 GROUP_DISSOLVED \u901a\u77e5\uff0c\u5237\u65b0\u7fa4\u7ec4\u5217\u8868 groupId=" + groupDissolvedEvent.getGroupId());
                MutableStateFlow mutableStateFlow = friendListViewModel.state;
                Object value;
                FriendListUiState friendListUiState;
                ArrayList arrayList;
                do {
                    value = mutableStateFlow.getValue();
                    friendListUiState = (FriendListUiState) value;
                    Iterable groups = (Iterable) friendListUiState.groups;
                    arrayList = new ArrayList();
                    for (Object obj : groups) {
                        // Groups are matched on getId against the event's group id. Mask 4063 is
                        // 4095 with only bit 32 cleared, lining up with the sixth slot where the
                        // filtered groups go, while the friends slot gets null. No refresh
                        // follows.
                        if (((GroupResponse) obj).getId() != groupDissolvedEvent.getGroupId()) {
                            arrayList.add(obj);
                        }
                    }
                } while (!mutableStateFlow.compareAndSet(value, FriendListUiState.copy(friendListUiState, false, false, false, false, null, arrayList, null, 0, false, null, null, null, 4063)));
                return unit;
            }
            default: {
                // The connection state value is not inspected; every emission on this flow
                // triggers a refresh.
                ConnectionState connectionState = (ConnectionState) item;
                Log.d("FriendListViewModel", "WebSocket \u91cd\u8fde\u6210\u529f\uff0c\u4e3b\u52a8\u5237\u65b0\u9152\u53cb\u5f55");
                friendListViewModel.refreshFriends();
                return unit;
            }
        }
    }
}
