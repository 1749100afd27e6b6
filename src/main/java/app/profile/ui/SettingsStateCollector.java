/*
 * Coroutine body with five parameters: theme mode, font size, a notification flag, a Triple of
 * three more flags, and a continuation. invoke stores the four values on a fresh instance bound to
 * the same view model and runs invokeSuspend at once, handing its result straight back, so the
 * caller receives a SettingsUiState rather than Unit.
 */
package app.profile.ui;

import com.alderex.ui.profile.SettingsViewModel;

import kotlin.coroutines.Continuation;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;
import kotlin.jvm.functions.Function5;
import kotlin.Triple;
import kotlin.Unit;

// Combines the collected setting values into a new settings state
public final class SettingsStateCollector extends AbstractSuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {
    /**
     * themeMode through notificationToggles are assigned by invoke after construction, so they
     * hold 0, false or null on an instance never passed through invoke.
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
        // The first two arguments are read through Number.intValue and the third is unboxed from
        // Boolean; a value of another type fails the cast.
        int themeMode = ((Number) themeModeValue).intValue();
        int fontSize = ((Number) fontSizeValue).intValue();
        boolean notificationEnabled = (Boolean) notificationEnabledValue;
        Triple toggles = (Triple) togglesValue;
        Continuation continuation = (Continuation) continuationValue;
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
        // Triple order is sound, vibrate, then party invite reminder; each part is unboxed, so a
        // null part throws NullPointerException.
        boolean notificationSound = (Boolean) toggles.getFirst();
        boolean notificationVibrate = (Boolean) toggles.getSecond();
        boolean partyInviteReminder = (Boolean) toggles.getThird();
        SettingsViewModel viewModel = this.viewModel;
        // isLoading through vipRemainingDays are kept; the first six fields take the new values, and
        // cacheSize is passed in from the current state.
        SettingsUiState s = viewModel.getUiState().getValue();
        return s.copy(themeMode, fontSize, notificationEnabled, notificationSound, notificationVibrate, partyInviteReminder, s.cacheSize, s.isLoading, s.isSendingDeleteAccountSms, s.isDeletingAccount, s.coolingOffDays, s.dataRetentionDays, s.isVip, s.vipLevelName, s.vipRemainingDays);
    }
}
