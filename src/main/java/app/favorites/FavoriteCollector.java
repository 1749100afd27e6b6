/*
 * Applies values emitted by the view model's flows to its shared favorites UI state. The kind
 * fixed at construction picks one of three branches. Kind 0 takes a pair of status id and
 * favorited flag, then adds a placeholder entry or removes matching entries. Kind 1 launches the
 * VIP benefits load in the view model's scope. Any other kind logs and clears the loading flags
 * and error. Each state change goes through compareAndSet on mutableUiState in a retry loop, so an
 * update another writer makes between the read and the write is not overwritten.
 */
package app.favorites;

import android.util.Log;

import androidx.lifecycle.ViewModelKt;

import com.alderex.ui.myfavorites.MyFavoritesViewModel;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Holds no mutable state of its own; each emit reads and writes only the view model's state.
 */
public final class FavoriteCollector implements FlowCollector {
    /**
     * The view model whose mutableUiState every branch updates and whose scope the launched jobs
     * run in.
     */
    public final MyFavoritesViewModel viewModel;

    // Selects which of the view model's flows this collector handles
    public final int kind;

    /**
     * kind is not checked here; any value other than 0 or 1 takes the session reset branch.
     */
    public FavoriteCollector(MyFavoritesViewModel myFavoritesViewModel, int kind) {
        this.kind = kind;
        this.viewModel = myFavoritesViewModel;
    }

    /**
     * The continuation is not used. Work that must wait runs in coroutines launched on the view
     * model's scope, so every branch returns Unit without suspending.
     */
    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        MyFavoritesViewModel myFavoritesViewModel = this.viewModel;
        switch (this.kind) {
            case 0:
                // For kind 0 the emitted value must be a Pair of a Number and a Boolean; any other
                // shape throws a ClassCastException.
                Pair pair = (Pair) obj;
                long statusId = ((Number) pair.getFirst()).longValue();
                if ((Boolean) pair.getSecond()) {
                    MutableStateFlow mutableStateFlow = myFavoritesViewModel.mutableUiState;
                    Iterable statusFavorites = ((MyFavoritesUiState) mutableStateFlow.getValue()).getStatusFavorites();
                    boolean alreadyListed = false;
                    // An empty Collection skips the scan, while an iterable that is not a
                    // Collection is always walked. Example: entries with status ids 5 and 9 and
                    // statusId 9 set alreadyListed on the second entry and stop.
                    if (!(statusFavorites instanceof Collection) || !((Collection) statusFavorites).isEmpty()) {
                        Iterator it = statusFavorites.iterator();
                        while (it.hasNext()) {
                            if (((FavoriteStatusItem) it.next()).statusId == statusId) {
                                alreadyListed = true;
                                break;
                            }
                        }
                    }
                    if (!alreadyListed) {
                        // Placeholder entry shown until the status details are loaded
                        String createTime = LocalDateTime.now().toString();
                        Intrinsics.checkNotNullExpressionValue(createTime, "toString(...)");
                        // The placeholder has record id 0 and user id 0, so its getStableKey is
                        // status_42 for statusId 42 and record_0 when statusId is 0 or less.
                        FavoriteStatusItem favoriteStatusItem = new FavoriteStatusItem(0L, statusId, 0L, "加载中...", null, "正在获取动态详情...", null, null, 0, 0, createTime);
                        while (true) {
                            Object value = mutableStateFlow.getValue();
                            MyFavoritesUiState myFavoritesUiState = (MyFavoritesUiState) value;
                            // The one-element list is rebuilt on each retry, and plus appends it,
                            // so the placeholder goes last.
                            Collection placeholderList = (Collection) CollectionsKt.listOf(favoriteStatusItem);
                            // compareAndSet compares against the value just read. If another
                            // writer replaced the state, it returns false and the loop rereads and
                            // appends again.
                            if (mutableStateFlow.compareAndSet(value, withStatusFavorites(myFavoritesUiState, CollectionsKt.plus((Collection) myFavoritesUiState.getStatusFavorites(), (Iterable) placeholderList)))) {
                                break;
                            }
                        }
                    }
                    // loadFavorites runs whether or not a placeholder was added, so a status
                    // already listed still triggers a reload.
                    myFavoritesViewModel.loadFavorites();
                    // Only a positive id starts the DelayedRefreshJob; an id of 0 or less still
                    // gets the placeholder and the reload.
                    if (statusId > 0) {
                        BuildersKt.launch(ViewModelKt.getViewModelScope(myFavoritesViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                (scope, completion) -> new DelayedRefreshJob(myFavoritesViewModel, statusId).run(completion));
                    }
                } else if (statusId > 0) {
                    MutableStateFlow mutableStateFlow = myFavoritesViewModel.mutableUiState;
                    while (true) {
                        Object value = mutableStateFlow.getValue();
                        MyFavoritesUiState myFavoritesUiState = (MyFavoritesUiState) value;
                        Iterable statusFavorites = myFavoritesUiState.getStatusFavorites();
                        ArrayList remaining = new ArrayList();
                        // Every entry with a matching id is dropped, duplicates included: ids [3,
                        // 7, 3] with statusId 3 leave [7].
                        for (Object item : statusFavorites) {
                            if (((FavoriteStatusItem) item).statusId != statusId) {
                                remaining.add(item);
                            }
                        }
                        // Only statusFavorites is replaced. The loop retries from a fresh
                        // read until the update call returns true.
                        if (mutableStateFlow.compareAndSet(value, withStatusFavorites(myFavoritesUiState, remaining))) {
                            break;
                        }
                    }
                }
                return unit;
            case 1:
                // The emitted value is ignored, and each emission launches a separate load job.
                BuildersKt.launch(ViewModelKt.getViewModelScope(myFavoritesViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, completion) -> LoadVipBenefitsContinuationKt.loadVipBenefits(myFavoritesViewModel, completion));
                return unit;
            default:
                Log.d("MyFavoritesViewModel", "Session expired, clearing error state for navigation");
                MutableStateFlow sessionStateFlow = myFavoritesViewModel.mutableUiState;
                while (true) {
                    Object value = sessionStateFlow.getValue();
                    // Resets isLoading, isLoadingStatuses and errorMessage to false, false and
                    // null, and keeps every other field.
                    MyFavoritesUiState state = (MyFavoritesUiState) value;
                    // The only exit from this loop is a successful compareAndSet, after which Unit
                    // is returned.
                    if (sessionStateFlow.compareAndSet(value, state.copy(state.getFavorites(), state.getStatusFavorites(), false, false, null,
                            state.getDataSource(), state.getMaxFavorites(), state.getVipLevel(), state.getShowVipUpgradeDialog(),
                            state.getVipUpgradeMessage(), state.isFavoriteListLocked(), state.isRefreshing()))) {
                        return unit;
                    }
                }
        }
    }

    /** [state] with its statusFavorites replaced, every other field kept. */
    private static MyFavoritesUiState withStatusFavorites(MyFavoritesUiState state, java.util.List statusFavorites) {
        return state.copy(state.getFavorites(), statusFavorites, state.isLoading(), state.isLoadingStatuses(), state.getErrorMessage(),
                state.getDataSource(), state.getMaxFavorites(), state.getVipLevel(), state.getShowVipUpgradeDialog(),
                state.getVipUpgradeMessage(), state.isFavoriteListLocked(), state.isRefreshing());
    }
}
