/*
 * A suspend lambda that checks the help-feedback screen's Compose State for a submit error and, if
 * there is one, shows it as a short toast and writes a new state to the view model. invoke builds
 * a fresh instance through create with the given completion and runs invokeSuspend at once with
 * Unit. The body has no suspension point, so it runs to its end in one step.
 */
package app.profile.ui;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.State;

import kotlin.Unit;
import com.alderex.ui.profile.HelpFeedbackViewModel;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import app.coroutine.AbstractSuspendLambda;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function2;
import app.coroutine.utils.PublishStatusKt;

import java.util.List;

public final class ErrorToastEffect extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
  public final State uiState;

  public final HelpFeedbackViewModel viewModel;
   public final Context context;

   public ErrorToastEffect(final Context context, final State uiState, final HelpFeedbackViewModel viewModel, final Continuation completion) {
      super(2, completion);
      this.uiState = uiState;
      this.context = context;
      this.viewModel = viewModel;
   }

   @Override
   public Object invokeSuspend(final Object it) {
      // Passes the resume value to throwOnFailure before doing any work.
      PublishStatusKt.throwOnFailure(it);
      List faqItems = HelpFeedbackScreenKt.getFaqCategories();
      // Reads from the Compose State snapshot, but the update below goes to
      // viewModel.mutableUiState.
      String error = ((HelpFeedbackUiState) this.uiState.getValue()).submitError;
      if (error != null) {
         // 0 is Toast.LENGTH_SHORT.
         Toast.makeText(this.context, error, 0).show();
         MutableStateFlow state = this.viewModel.mutableUiState;
         // Keeps feedbackText and isSubmitting from the flow's current value and passes false and
         // null as the other two copy arguments.
         HelpFeedbackUiState current = (HelpFeedbackUiState) state.getValue();
         state.setValue(current.copy(current.feedbackText, current.isSubmitting, false, null));
      }
      return Unit.INSTANCE;
   }

   @Override
   public Continuation create(final Object receiver, final Continuation completion) {
      // Each run gets a new instance that shares the same context, state and view model.
      return new ErrorToastEffect(this.context, this.uiState, this.viewModel, completion);
   }

   @Override
   public final Object invoke(final Object receiver, final Object completion) {
      return ((ErrorToastEffect)this.create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }
}
