/*
 * Coroutine body that writes a new cacheSize text into a SettingsViewModel's settings state,
 * leaving every other setting as it was. invoke builds a fresh instance through create, runs
 * invokeSuspend on it at once and returns Unit, so the update is done by the time invoke returns.
 */
package app.profile.ui;

import com.alderex.ui.profile.SettingsViewModel;

import kotlin.coroutines.Continuation;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Unit;

public final class CacheSizeUpdater extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsViewModel viewModel;
    public final String cacheSize;

    public CacheSizeUpdater(SettingsViewModel settingsViewModel, String str, Continuation continuation) {
        super(2, continuation);
        this.viewModel = settingsViewModel;
        this.cacheSize = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is not kept; only the view model and the text carry over to the new
        // instance.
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
        // The new state is built from the value read here, so any field changed before this read
        // is carried into the copy.
        MutableStateFlow<SettingsUiState> uiState = this.viewModel.get_uiState();
        SettingsUiState s = uiState.getValue();
        // Only cacheSize is replaced.
        uiState.setValue(s.copy(s.themeMode, s.fontSize, s.notificationEnabled, s.notificationSound, s.notificationVibrate, s.partyInviteReminder, this.cacheSize, s.isLoading, s.isSendingDeleteAccountSms, s.isDeletingAccount, s.coolingOffDays, s.dataRetentionDays, s.isVip, s.vipLevelName, s.vipRemainingDays));
        return Unit.INSTANCE;
    }
}
