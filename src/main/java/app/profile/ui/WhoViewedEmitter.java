/*
 * A FlowCollector tied to WhoViewedViewModel. The variant given at construction decides how it
 * reacts to each emission, and the emitted value itself is never read. Both branches finish at
 * once and return Unit without suspending.
 */
package app.profile.ui;

import kotlin.Unit;
import com.alderex.ui.profile.WhoViewedViewModel;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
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
    switch (this.variant) {
      case 0: {
        // Starts LoadViewersCoroutine in the view model's viewModelScope, so the job is cancelled
        // with that scope; emit returns without waiting for it.
        PublishStatusKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this.viewModel), null, 0, new LoadViewersCoroutine(this.viewModel), 3);
        return Unit.INSTANCE;
      }
      default: {
        MutableStateFlow<WhoViewedUiState> uiState =
            this.viewModel.uiState;
        WhoViewedUiState current = uiState.getValue();
        // Keeps viewers and currentUserId from the current value.
        WhoViewedUiState updated = current.copy(current.viewers, false, null, current.currentUserId);
        uiState.setValue(updated);
        return Unit.INSTANCE;
      }
    }
  }
}
