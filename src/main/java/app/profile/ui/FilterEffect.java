/*
 * A one-shot suspend lambda that publishes a result list to a Compose state and then picks the
 * next step. If there are results, it switches the tab state to index 2. If there are none, it
 * hands the callback a query built from two name states. create carries over all six captured
 * values, so each invoke works on a fresh instance over the same states.
 */
package app.profile.ui;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import app.coroutine.AbstractSuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.coroutine.utils.PublishStatusKt;

import java.util.Collection;
import java.util.List;

public final class FilterEffect extends AbstractSuspendLambda implements Function2<Object, Object, Object> {

   public final MutableIntState tabIndex;
   public final MutableState itemsState;
   public final Function1 callback;
   public final MutableState nameState;
   public final List items;
   public final MutableState lastNameState;

   public FilterEffect(final MutableIntState tabIndex, final MutableState itemsState, final MutableState nameState, final MutableState lastNameState, final List items, final Continuation completion, final Function1 callback) {
      super(2, completion);
      this.items = items;
      this.callback = callback;
      this.itemsState = itemsState;
      this.tabIndex = tabIndex;
      this.nameState = nameState;
      this.lastNameState = lastNameState;
   }

   @Override
   public Object invokeSuspend(final Object args) {
      PublishStatusKt.throwOnFailure(args);
      MutableState state = this.itemsState;
      List list = this.items;
      // The list is written first, even when it is empty, so after a run the state always matches
      // items.
      state.setValue(list);
      if (!((Collection) list).isEmpty()) {
         this.tabIndex.setIntValue(2);
      } else {
         // Joins the two values with one space: "Ann" and "Lee" give "Ann Lee", and a null value
         // prints as "null".
         String query = (String) this.nameState.getValue() + " " + (String) this.lastNameState.getValue();
         this.callback.invoke(query);
      }
      return Unit.INSTANCE;
   }

   @Override
   public Continuation create(final Object receiver, final Continuation completion) {
      return new FilterEffect(this.tabIndex, this.itemsState, this.nameState, this.lastNameState, this.items, completion, this.callback);
   }

   @Override
   public final Object invoke(final Object receiver, final Object completion) {
      // Runs the body at once with Unit; it has no suspension point.
      return ((FilterEffect)this.create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }
}
