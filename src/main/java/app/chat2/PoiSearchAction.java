/*
 * Coroutine body that starts a nearby point-of-interest search by calling PoiSearcher.searchNearby
 * with a latitude, longitude and keyword. It hands the search two callback objects. The first is a
 * DispatchingLambda built from the keyword, the results state and the loading state. The second is
 * a StateUpdateLambda built from the results state and the error state. create copies the captured
 * values into a fresh instance, and invoke runs it with Unit.
 */
package app.chat2;

import androidx.compose.runtime.MutableState;
import app.cache.PoiSearcher;
import app.continuation.Continuation;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;
import app.flow.DispatchingLambda;
import core.Unit;
import coroutines.CoroutineScope;
import functions.Function2;

public final class PoiSearchAction extends AbstractSuspendLambda implements Function2 {
   public final PoiSearcher $poiSearchHelper;
   public final double $latitude;
   public final double $longitude;
   public final String $keyword;
   /**
    * The three states are not written here. They are only passed on to the callbacks.
    */
   public final MutableState $poisState$delegate;
   public final MutableState $poisLoadingState$delegate;
   public final MutableState $poisErrorState$delegate;

   public PoiSearchAction(PoiSearcher poiSearchHelper, double latitude, double longitude, String keyword, MutableState poisState, MutableState poisLoadingState, MutableState poisErrorState, Continuation continuation) {
      this.$poiSearchHelper = poiSearchHelper;
      this.$latitude = latitude;
      this.$longitude = longitude;
      this.$keyword = keyword;
      this.$poisState$delegate = poisState;
      this.$poisLoadingState$delegate = poisLoadingState;
      this.$poisErrorState$delegate = poisErrorState;
      super(2, continuation);
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new PoiSearchAction(this.$poiSearchHelper, this.$latitude, this.$longitude, this.$keyword, this.$poisState$delegate, this.$poisLoadingState$delegate, this.$poisErrorState$delegate, continuation);
   }

   @Override
   public Object invoke(Object scope, Object continuation) {
      return ((PoiSearchAction)this.create(((CoroutineScope)scope), ((Continuation)continuation))).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      PublishStatusKt.throwOnFailure(result);
      MutableState poisState = this.$poisState$delegate;
      // searchNearby is called without suspending, so this body returns Unit right away. Any
      // outcome reaches the UI only through the two callbacks.
      PoiSearcher.searchNearby(this.$poiSearchHelper, this.$latitude, this.$longitude, new DispatchingLambda(this.$keyword, poisState, this.$poisLoadingState$delegate, 11), new StateUpdateLambda(poisState, this.$poisErrorState$delegate, 4));
      return Unit.INSTANCE;
   }
}
