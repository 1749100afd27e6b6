/*
 * Coroutine body that takes a SettingsUiState and sets it as the SettingsViewModel's state. invoke
 * casts its first argument to SettingsUiState, create stores it on a fresh instance, and
 * invokeSuspend runs at once, so invoke returns Unit only after the value is set.
 */
package app.profile.ui;

import com.alderex.ui.profile.SettingsViewModel;

import kotlin.coroutines.Continuation;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Publishes each received settings state to the view model
public final class SettingsStateUpdater extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the value given to create; invokeSuspend reads it back and casts it to
     * SettingsUiState.
     */
    public Object state;
    public final SettingsViewModel viewModel;

    public SettingsStateUpdater(SettingsViewModel settingsViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = settingsViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SettingsStateUpdater settingsStateUpdater = new SettingsStateUpdater(this.viewModel, continuation);
        settingsStateUpdater.state = obj;
        return settingsStateUpdater;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        SettingsStateUpdater settingsStateUpdater = (SettingsStateUpdater) create((SettingsUiState) obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        settingsStateUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PublishStatusKt.throwOnFailure(obj);
        SettingsUiState settingsUiState = (SettingsUiState) this.state;
        // The whole state is replaced by the received one, not merged with the current value.
        this.viewModel.get_uiState().setValue(settingsUiState);
        return Unit.INSTANCE;
    }
}
