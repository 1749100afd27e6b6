/*
 * A suspend lambda whose body launches a FriendListLoader coroutine in the GroupViewModel's
 * viewModelScope. It returns at once without waiting for that coroutine. create ignores its scope
 * argument and only copies the view model into a new instance.
 */
package app.chat2;

import androidx.lifecycle.ViewModelKt;

import app.continuation.Continuation;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;

import com.alderex.ui.im.GroupViewModel;

import core.Unit;

import coroutines.CoroutineScope;

import functions.Function2;

public final class LoadGroupAction extends AbstractSuspendLambda implements Function2 {
  public final GroupViewModel viewModel;

  @Override
  public final Continuation create(Object value, Continuation completion) {
    return new LoadGroupAction(this.viewModel, completion);
  }

  @Override
  public final Object invoke(Object value, Object completion) {
    LoadGroupAction action =
        (LoadGroupAction) create((CoroutineScope) value, (Continuation) completion);
    Unit unit = Unit.INSTANCE;
    // The body does not suspend, so invoke discards its result and returns Unit.
    action.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object outcome) {
    PublishStatusKt.throwOnFailure(outcome);

    CoroutineScope scope =
        ViewModelKt.getViewModelScope(this.viewModel);
    // The launch uses the view model's own scope, so the load outlives this lambda and is
    // cancelled when the view model is cleared.
    PublishStatusKt.launch(scope, null, 0, new FriendListLoader(this.viewModel, null), 3);
    return Unit.INSTANCE;
  }

  public LoadGroupAction(GroupViewModel viewModel, Continuation completion) {
    super(2, completion);
    this.viewModel = viewModel;
  }
}
