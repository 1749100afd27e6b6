package app.profile.ui;

import com.alderex.ui.profile.SettingsViewModel;

import app.continuation.Continuation;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;
import app.function.Function2;
import app.scope.CoroutineScope;
import app.state.MutableStateFlow;
import app.util.Unit;

/**
 * Writes a newly measured cache size into the settings state and changes nothing else.
 */
public final class CacheSizeUpdater extends AbstractSuspendLambda implements Function2 {
    public final SettingsViewModel viewModel;
    public final String cacheSize;

    public CacheSizeUpdater(SettingsViewModel settingsViewModel, String str, Continuation continuation) {
        super(2, continuation);
        this.viewModel = settingsViewModel;
        this.cacheSize = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CacheSizeUpdater(this.viewModel, this.cacheSize, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        CacheSizeUpdater cacheSizeUpdater = (CacheSizeUpdater) create((CoroutineScope) obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        cacheSizeUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PublishStatusKt.throwOnFailure(obj);
        MutableStateFlow uiState = this.viewModel.uiState;
        // Mask 32703 is 32767 − 64: every bit except cacheSize's, so only cacheSize is replaced.
        // The other arguments, including the null vipLevelName, are ignored.
        uiState.setValue(SettingsUiState.copy$default((SettingsUiState) uiState.getValue(), 0, 0, false, false, false, false, this.cacheSize, false, false, false, 0, 0, false, null, 0, 32703));
        return Unit.INSTANCE;
    }
}
