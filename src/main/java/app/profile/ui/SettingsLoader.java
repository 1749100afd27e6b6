package app.profile.ui;

import base.Unit;
import com.alderex.ui.profile.SettingsViewModel;
import concurrent.CoroutineScope;
import app.continuation.Continuation;
import app.coroutine.AbstractSuspendLambda;
import flow.MutableStateFlow;
import function.Function2;
import app.coroutine.utils.PublishStatusKt;

public final class SettingsLoader extends AbstractSuspendLambda implements Function2 {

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
    // Each call builds a new instance bound to the given completion and runs it at once.
    return ((SettingsLoader) create((CoroutineScope) receiver, (Continuation) completion))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public Object invokeSuspend(final Object args) {
    // Runs first, so nothing is written if it throws.
    PublishStatusKt.throwOnFailure(args);
    MutableStateFlow uiState =
        viewModel.uiState;
    // If this copy follows the mask rule of the other state classes, 32703 is 0x7FFF without bit
    // 64. Only the seventh field then changes, to "0.0 MB".
    SettingsUiState updated =
        SettingsUiState.copy(
            (SettingsUiState) uiState.getValue(),
            0, 0, false, false, false, false, "0.0 MB", false, false, false, 0, 0, false, null, 0, 32703);
    uiState.setValue(updated);
    return Unit.INSTANCE;
  }
}
