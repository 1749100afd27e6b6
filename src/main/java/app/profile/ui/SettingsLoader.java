/*
 * A suspend lambda bound to SettingsViewModel that, when run, sets the settings state's cache size
 * to "0.0 MB" and leaves every other field as it was. invoke creates a fresh instance through
 * create and runs invokeSuspend once with Unit. The body does not suspend.
 */
package app.profile.ui;

import kotlin.Unit;
import com.alderex.ui.profile.SettingsViewModel;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import app.coroutine.AbstractSuspendLambda;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function2;
import app.coroutine.utils.PublishStatusKt;

public final class SettingsLoader extends AbstractSuspendLambda implements Function2<Object, Object, Object> {

  public final SettingsViewModel viewModel;

  public SettingsLoader(final SettingsViewModel viewModel, final Continuation completion) {
    super(2, completion);

    this.viewModel = viewModel;
  }

  @Override
  public Continuation create(final Object receiver, final Continuation completion) {
    return new SettingsLoader(viewModel, completion);
  }

  @Override
  public Object invoke(final Object receiver, final Object completion) {
    return ((SettingsLoader) create((CoroutineScope) receiver, (Continuation) completion))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public Object invokeSuspend(final Object args) {
    PublishStatusKt.throwOnFailure(args);
    MutableStateFlow<SettingsUiState> uiState =
        viewModel.get_uiState();
    // Only the seventh field, cacheSize, changes, to "0.0 MB".
    SettingsUiState s = uiState.getValue();
    // All fifteen fields are passed back in copy's order, so any argument out of place would move
    // data into the wrong field.
    SettingsUiState updated =
        s.copy(
            s.themeMode, s.fontSize, s.notificationEnabled, s.notificationSound, s.notificationVibrate, s.partyInviteReminder, "0.0 MB",
            s.isLoading, s.isSendingDeleteAccountSms, s.isDeletingAccount, s.coolingOffDays, s.dataRetentionDays, s.isVip, s.vipLevelName, s.vipRemainingDays);
    // The value read above is written back in a separate step from that read.
    uiState.setValue(updated);
    return Unit.INSTANCE;
  }
}
