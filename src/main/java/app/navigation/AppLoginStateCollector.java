/*
 * Reacts to values from one of two flows on behalf of an AppViewModel, with the kind field
 * choosing which. For connection states, CONNECTED clears the network monitor cache, publishes a
 * restore event once per connection and requests a sync, while RECONNECTING or DISCONNECTED reset
 * that once-only flag and recheck connectivity. For login booleans, true opens the WebSocket and
 * launches two coroutines in the view model scope, and false disconnects it. The view model's
 * initialized flag is the only state shared across calls; it is set here on connect and cleared on
 * loss.
 */
package app.navigation;

import android.util.Log;

import app.cache.CacheClearable;
import app.chat.ImRepository;
import app.coroutine.utils.PublishStatusKt;
import app.websocket.ConnectionState;
import app.websocket.WebSocketManager;

import androidx.lifecycle.ViewModelKt;

import com.alderex.ui.navigation.AppViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class AppLoginStateCollector implements FlowCollector {
    // 0 collects WebSocket connection states, any other value collects the login state
    public final int kind;
    public final AppViewModel viewModel;

    public AppLoginStateCollector(AppViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        AppViewModel appViewModel = this.viewModel;
        switch (kind) {
            case 0: {
                ConnectionState connectionState = (ConnectionState) value;
                Log.d("AppViewModel", "WebSocket 连接状态变化: " + connectionState);
                if (connectionState == ConnectionState.CONNECTED) {
                    Log.d("AppViewModel", "WebSocket 已连接，拉取离线消息");
                    ((CacheClearable) appViewModel.networkMonitor).clear();
                    // The flag makes the restore event fire only on the first CONNECTED after a
                    // loss, while every CONNECTED still requests a sync.
                    if (!appViewModel.initialized) {
                        appViewModel.initialized = true;
                        AppViewModel.publishRestoreEvent(appViewModel, "websocket_connected");
                    }
                    AppViewModel.requestSync(appViewModel);
                } else if (connectionState == ConnectionState.RECONNECTING || connectionState == ConnectionState.DISCONNECTED) {
                    // Clearing the flag lets the next CONNECTED publish the restore event again.
                    appViewModel.initialized = false;
                    appViewModel.checkConnectivity();
                }
                return unit;
            }
            default:
                // The value is cast and unboxed, so a null or non-Boolean value throws here.
                if ((Boolean) value) {
                    Log.d("AppViewModel", "用户已登录，建立 WebSocket 连接");
                    ((ImRepository) appViewModel.imRepository).cacheStore.webSocketManager.connect();
                    // Both coroutines start after connect() returns and run in the view model
                    // scope, so they are cancelled when that scope ends.
                    PublishStatusKt.launch$default(ViewModelKt.getViewModelScope(appViewModel), null, 0, new SyncHistoryCoroutine(appViewModel, null), 3);
                    PublishStatusKt.launch$default(ViewModelKt.getViewModelScope(appViewModel), null, 0, new LoginFallbackFetch(appViewModel, null), 3);
                } else {
                    Log.d("AppViewModel", "用户已登出，断开 WebSocket 连接");
                    WebSocketManager.disconnect(((ImRepository) appViewModel.imRepository).cacheStore.webSocketManager);
                }
                return unit;
        }
    }
}
