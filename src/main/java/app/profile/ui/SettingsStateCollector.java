package app.profile.ui;

import com.alderex.ui.profile.SettingsViewModel;

import app.continuation.Continuation;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;
import app.function.Function5;
import app.util.Triple;
import app.util.Unit;

// Combines the collected setting values into a new settings state
public final class SettingsStateCollector extends AbstractSuspendLambda implements Function5 {
    /**
     * These fields hold the four combined inputs for the fresh instance that invoke builds. They
     * are unset on the instance kept as a template.
     */
    public int themeMode;
    public int fontSize;
    public boolean notificationEnabled;
    public Triple notificationToggles;
    public final SettingsViewModel viewModel;

    public SettingsStateCollector(SettingsViewModel settingsViewModel, Continuation continuation) {
        super(5, continuation);
        this.viewModel = settingsViewModel;
    }

    @Override
    public final Object invoke(Object themeModeValue, Object fontSizeValue, Object notificationEnabledValue, Object togglesValue, Object continuationValue) {
        int themeMode = ((Number) themeModeValue).intValue();
        int fontSize = ((Number) fontSizeValue).intValue();
        boolean notificationEnabled = (Boolean) notificationEnabledValue;
        Triple toggles = (Triple) togglesValue;
        Continuation continuation = (Continuation) continuationValue;
        // Each emission gets its own instance, so the values of one call cannot leak into another.
        SettingsStateCollector settingsStateCollector = new SettingsStateCollector(this.viewModel, continuation);
        settingsStateCollector.themeMode = themeMode;
        settingsStateCollector.fontSize = fontSize;
        settingsStateCollector.notificationEnabled = notificationEnabled;
        settingsStateCollector.notificationToggles = toggles;
        return settingsStateCollector.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PublishStatusKt.throwOnFailure(obj);
        int themeMode = this.themeMode;
        int fontSize = this.fontSize;
        boolean notificationEnabled = this.notificationEnabled;
        Triple toggles = this.notificationToggles;
        // The triple order is fixed: first is sound, second is vibrate and third is the party
        // invite reminder.
        boolean notificationSound = (Boolean) toggles.first;
        boolean notificationVibrate = (Boolean) toggles.second;
        boolean partyInviteReminder = (Boolean) toggles.third;
        SettingsViewModel viewModel = this.viewModel;
        // Mask 32640 is 128 + 256 + … + 16384, so bits 7 to 14 keep isLoading through
        // vipRemainingDays. Only bits 0 to 6 take new values, and cacheSize is passed in from the
        // current state. The null vipLevelName is therefore ignored.
        return SettingsUiState.copy$default((SettingsUiState) viewModel.uiState.getValue(), themeMode, fontSize, notificationEnabled, notificationSound, notificationVibrate, partyInviteReminder, ((SettingsUiState) viewModel.uiState.getValue()).cacheSize, false, false, false, 0, 0, false, null, 0, 32640);
    }
}
