package context;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Holds the activity's context once it is available and the callbacks waiting for it. */
public final class ContextHolder {
    public final Set<ActivityInjectionCallback> listeners = new CopyOnWriteArraySet<>();
    public volatile Context context;

    public void dispatchOnContextAvailable(Context context) {
        this.context = context;
        for (ActivityInjectionCallback listener : listeners) {
            listener.inject();
        }
    }

    public void clearAvailableContext() {
        context = null;
    }
}
