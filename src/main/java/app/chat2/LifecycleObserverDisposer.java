/*
 * Compose DisposableEffect result that detaches a lifecycle observer from its owner when the
 * effect leaves composition. classId chooses a case in dispose, but the six numbered cases and the
 * default hold identical code. So the id passed in has no effect on behavior.
 */
package app.chat2;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleObserverDisposer implements DisposableEffectResult {
   public final int classId;
   public final LifecycleEventObserver $observer;
   public final LifecycleOwner $owner;

   /**
    * Owner and observer should be the pair the observer was registered with. dispose removes
    * exactly that observer from exactly that owner's lifecycle.
    */
   public LifecycleObserverDisposer(LifecycleOwner owner, LifecycleEventObserver observer, int classId) {
      super();
      this.classId = classId;
      this.$owner = owner;
      this.$observer = observer;
   }

   // Every variant detaches the observer from the owner's lifecycle
   @Override
   public final void dispose() {
      int kind = this.classId;
      LifecycleEventObserver observer = this.$observer;
      LifecycleOwner owner = this.$owner;
      switch(kind) {
         case 0: {
            // The lifecycle is fetched from the owner at dispose time, not when the object is
            // constructed.
            owner.getLifecycle().removeObserver(observer);
            return;
         }
         case 1: {
            owner.getLifecycle().removeObserver(observer);
            return;
         }
         case 2: {
            owner.getLifecycle().removeObserver(observer);
            return;
         }
         case 3: {
            owner.getLifecycle().removeObserver(observer);
            return;
         }
         case 4: {
            owner.getLifecycle().removeObserver(observer);
            return;
         }
         case 5: {
            owner.getLifecycle().removeObserver(observer);
            return;
         }
         default: {
            owner.getLifecycle().removeObserver(observer);
         }
      }
   }
}
