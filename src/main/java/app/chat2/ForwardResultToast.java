/*
 * A suspend lambda taking a ChatAction. invoke builds a fresh copy bound to that action through
 * create, then runs the body. The body shows a success toast and calls onForwarded for a
 * ForwardResult, shows the error text for a ShowError, and ignores any other action.
 */
package app.chat2;

import android.content.Context;
import android.widget.Toast;

import com.alderex.R;

import kotlin.coroutines.Continuation;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ForwardResultToast extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
  public final Context context;
  public final Function0 onForwarded;
  /**
   * The action for this call. create sets it on the new copy, so the template instance never holds
   * one.
   */
  public Object result;

  public ForwardResultToast(Context context, Function0 onForwarded, Continuation continuation) {
    super(2, continuation);
    this.context = context;
    this.onForwarded = onForwarded;
  }

  @Override
  public final Continuation create(Object action, Continuation continuation) {
    ForwardResultToast toast =
        new ForwardResultToast(context, onForwarded, continuation);
    toast.result = action;
    return toast;
  }

  @Override
  public final Object invoke(Object action, Object continuation) {
    ForwardResultToast toast =
        (ForwardResultToast) create((ChatAction) action, (Continuation) continuation);
    Unit unit = Unit.INSTANCE;
    // The body never suspends. invoke ignores its return value and always returns Unit.
    toast.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object outcome) {
    // Rethrows if the resumed outcome carries a failure; a plain Unit passes through.
    PublishStatusKt.throwOnFailure(outcome);
    ChatAction action = (ChatAction) result;
    if (action instanceof ForwardResult) {
      // 0 is Toast.LENGTH_SHORT.
      Toast.makeText(context, context.getString(R.string.im_forward_success), 0).show();
      // Runs after the toast is queued, and only for a successful forward.
      onForwarded.invoke();
    } else if (action instanceof ShowError) {
      Toast.makeText(context, ((ShowError) action).message, 0).show();
    }
    return Unit.INSTANCE;
  }
}
