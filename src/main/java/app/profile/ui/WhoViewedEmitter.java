package app.profile.ui;

import base.Unit;
import com.alderex.ui.profile.WhoViewedViewModel;
import app.continuation.Continuation;
import flow.FlowCollector;
import flow.MutableStateFlow;
import app.coroutine.utils.PublishStatusKt;

public final class WhoViewedEmitter implements FlowCollector {
  public final int variant;
  public final WhoViewedViewModel viewModel;

  public WhoViewedEmitter(final WhoViewedViewModel viewModel, final int variant) {
    super();
    this.variant = variant;
    this.viewModel = viewModel;
  }

  // Variant 0 starts a reload; any other variant clears the loading flag and the error.
  @Override
  public Object emit(final Object value, final Continuation continuation) {
    // The emitted value is never read; only variant chooses the action.
    switch (this.variant) {
      case 0: {
        // The reload is launched with the view model as scope, not run inline here.
        PublishStatusKt.launch(androidx.lifecycle.z0_2.f(this.viewModel), null, 0, new RefreshViewersLambda(this.viewModel, null), 3);
        return Unit.INSTANCE;
      }
      default: {
        MutableStateFlow uiState =
            this.viewModel.uiState;
        WhoViewedUiState updated =
            WhoViewedUiState.copy((WhoViewedUiState) uiState.getValue(), null, false, null, 0L, 9);
        uiState.setValue(updated);
        return Unit.INSTANCE;
      }
    }
  }
}
