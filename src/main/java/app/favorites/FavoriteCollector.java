package app.favorites;

import app.chat.p3_2;

import android.util.Log;

import com.alderex.ui.myfavorites.MyFavoritesViewModel;

import gd.m1_2;

import app.coroutine.utils.t9_2;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Collects three different flows for MyFavoritesViewModel and applies each emission to its
 * mutableUiState.
 */
public final class FavoriteCollector implements gd.h_2 {
    public final MyFavoritesViewModel viewModel;

    // Selects which of the view model's flows this collector handles
    public final int kind;

    public FavoriteCollector(MyFavoritesViewModel myFavoritesViewModel, int kind) {
        this.kind = kind;
        this.viewModel = myFavoritesViewModel;
    }

    @Override
    public final Object emit(Object obj, lc.e_2 continuation) {
        hc.o_2 unit = hc.o_2.a;
        MyFavoritesViewModel myFavoritesViewModel = this.viewModel;
        // kind 0 takes a pair of a status id and a favorited flag. kind 1 launches the VIP
        // benefits load, and any other value handles session expiry.
        switch (this.kind) {
            case 0:
                hc.h_2 pair = (hc.h_2) obj;
                long statusId = ((Number) pair.a).longValue();
                if ((Boolean) pair.b) {
                    m1_2 mutableStateFlow = myFavoritesViewModel.mutableUiState;
                    Iterable statusFavorites = ((MyFavoritesUiState) mutableStateFlow.getValue()).statusFavorites;
                    boolean alreadyListed = false;
                    // An empty collection skips the scan. Any other iterable is scanned for the
                    // same statusId.
                    if (!(statusFavorites instanceof Collection) || !((Collection) statusFavorites).isEmpty()) {
                        Iterator it = statusFavorites.iterator();
                        while (it.hasNext()) {
                            if (((FavoriteStatusItem) it.next()).statusId == statusId) {
                                alreadyListed = true;
                                break;
                            }
                        }
                    }
                    // A placeholder is added only for a statusId not already listed, so repeated
                    // emissions do not stack entries.
                    if (!alreadyListed) {
                        // Placeholder entry shown until the status details are loaded
                        String createTime = LocalDateTime.now().toString();
                        p3_2.o(createTime, "toString(...)");
                        FavoriteStatusItem favoriteStatusItem = new FavoriteStatusItem(0L, statusId, 0L, "加载中...", null, "正在获取动态详情...", null, null, 0, 0, createTime);
                        // Re-reads the state on every pass and stops only when the update call
                        // returns true. This way the placeholder is added to the latest list.
                        while (true) {
                            Object value = mutableStateFlow.getValue();
                            MyFavoritesUiState myFavoritesUiState = (MyFavoritesUiState) value;
                            Collection placeholderList = (Collection) t9_2.n(favoriteStatusItem);
                            if (mutableStateFlow.i(value, MyFavoritesUiState.copy$default(myFavoritesUiState, null, ic.w_2.d0((Iterable) myFavoritesUiState.statusFavorites, placeholderList), false, false, null, null, 0, 0, 1021))) {
                                break;
                            }
                        }
                    }
                    // The list reload runs whether or not a placeholder was added.
                    myFavoritesViewModel.loadFavorites();
                    // A delayed refresh is scheduled only for positive ids. Zero or negative ids
                    // still trigger the reload above.
                    if (statusId > 0) {
                        i9.i1_2.j(androidx.lifecycle.z0_2.f(myFavoritesViewModel), null, 0, new DelayedRefreshJob(myFavoritesViewModel, statusId, null), 3);
                    }
                } else if (statusId > 0) {
                    m1_2 mutableStateFlow = myFavoritesViewModel.mutableUiState;
                    while (true) {
                        Object value = mutableStateFlow.getValue();
                        MyFavoritesUiState myFavoritesUiState = (MyFavoritesUiState) value;
                        Iterable statusFavorites = myFavoritesUiState.statusFavorites;
                        // Every item with this statusId is dropped, including a placeholder.
                        ArrayList remaining = new ArrayList();
                        for (Object item : statusFavorites) {
                            if (((FavoriteStatusItem) item).statusId != statusId) {
                                remaining.add(item);
                            }
                        }
                        // Mask 1021 replaces only statusFavorites. The loop retries from a fresh
                        // read until the update call returns true.
                        if (mutableStateFlow.i(value, MyFavoritesUiState.copy$default(myFavoritesUiState, null, remaining, false, false, null, null, 0, 0, 1021))) {
                            break;
                        }
                    }
                }
                return unit;
            case 1:
                i9.i1_2.j(androidx.lifecycle.z0_2.f(myFavoritesViewModel), null, 0, new LoadVipBenefitsContinuation(myFavoritesViewModel, null), 3);
                return unit;
            default:
                Log.d("MyFavoritesViewModel", "Session expired, clearing error state for navigation");
                m1_2 sessionStateFlow = myFavoritesViewModel.mutableUiState;
                while (true) {
                    Object value = sessionStateFlow.getValue();
                    // Mask 995 resets isLoading, isLoadingStatuses and errorMessage to false,
                    // false and null, and keeps every other field.
                    if (sessionStateFlow.i(value, MyFavoritesUiState.copy$default((MyFavoritesUiState) value, null, null, false, false, null, null, 0, 0, 995))) {
                        return unit;
                    }
                }
        }
    }
}
