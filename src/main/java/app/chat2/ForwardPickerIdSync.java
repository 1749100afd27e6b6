/*
 * Coroutine body that records a newly chosen id on a ForwardPickerViewModel. Only when the id
 * differs from the model's lastSelectedId does it launch a ForwardPickerLoader2 in the view
 * model's own scope. create builds a fresh instance that captures the same model and id. invoke
 * runs that instance with Unit as the resumed value.
 */
package app.chat2;

import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.Continuation;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;
import com.alderex.ui.im.ForwardPickerViewModel;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;

public final class ForwardPickerIdSync extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
   public final ForwardPickerViewModel $model;
   public final long $id;

   public ForwardPickerIdSync(ForwardPickerViewModel model, long id, Continuation continuation) {
      super(2, continuation);
      this.$model = model;
      this.$id = id;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new ForwardPickerIdSync(this.$model, this.$id, continuation);
   }

   @Override
   public Object invoke(Object scope, Object continuation) {
      return ((ForwardPickerIdSync)this.create(((CoroutineScope)scope), ((Continuation)continuation))).invokeSuspend(Unit.INSTANCE);
   }

   // Reloads only when the selected id actually changed
   @Override
   public final Object invokeSuspend(Object result) {
      PublishStatusKt.throwOnFailure(result);
      ForwardPickerViewModel model = this.$model;
      long currentId = model.lastSelectedId;
      long id = this.$id;
      if(currentId != id) {
         // The id is stored before the launch. A second sync with the same id, arriving while the
         // load runs, then finds no change and starts nothing.
         model.lastSelectedId = id;
         // The loader runs in the view model's scope, not this coroutine's. It is not awaited, and
         // this body returns at once.
         PublishStatusKt.launch(ViewModelKt.getViewModelScope(model), null, 0, new ForwardPickerLoader2(model, null), 3);
      }
      return Unit.INSTANCE;
   }
}
