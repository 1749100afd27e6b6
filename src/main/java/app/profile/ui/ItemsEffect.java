/*
 * A one-shot suspend lambda that publishes a result list to a Compose state, empties nameState,
 * and then picks the next step. If there are results, it switches the tab state to index 1. If
 * there are none, it hands lastNameState's text to the callback. create carries over all six
 * captured values, so each invoke works on a fresh instance over the same states.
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
import kotlin.collections.CollectionsKt;
import app.coroutine.utils.PublishStatusKt;

import java.util.Collection;
import java.util.List;

public final class ItemsEffect extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
   public final Function1 callback;
   public final MutableState nameState;

   public final MutableIntState tabIndex;
   public final MutableState lastNameState;
   public final List items;
   public final MutableState itemsState;

   public ItemsEffect(final MutableIntState tabIndex, final MutableState itemsState, final MutableState nameState, final MutableState lastNameState, final List items, final Continuation completion, final Function1 callback) {
      super(2, completion);
      this.items = items;
      this.callback = callback;
      this.itemsState = itemsState;
      this.nameState = nameState;
      this.tabIndex = tabIndex;
      this.lastNameState = lastNameState;
   }

   @Override
   public Object invokeSuspend(final Object result) {
      PublishStatusKt.throwOnFailure(result);
      MutableState state = this.itemsState;
      List list = this.items;
      // The list is written first, even when it is empty.
      state.setValue(list);
      // nameState holds a list here and is cleared on every run, before the branch.
      this.nameState.setValue(CollectionsKt.emptyList());
      if (!((Collection) list).isEmpty()) {
         this.tabIndex.setIntValue(1);
      } else {
         // With no items, only lastNameState goes to the callback, cast to String, unlike
         // FilterEffect, which joins two names.
         String value = (String) this.lastNameState.getValue();
         this.callback.invoke(value);
      }
      return Unit.INSTANCE;
   }

   @Override
   public Continuation create(final Object receiver, final Continuation completion) {
      return new ItemsEffect(this.tabIndex, this.itemsState, this.nameState, this.lastNameState, this.items, completion, this.callback);
   }

   @Override
   public final Object invoke(final Object receiver, final Object completion) {
      // Runs the body at once with Unit; it has no suspension point.
      return ((ItemsEffect)this.create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }
}
