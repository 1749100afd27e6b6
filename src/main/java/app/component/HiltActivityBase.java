/*
 * Connects an activity to a lazily built ActivityComponentManager and to the
 * SavedStateHandleHolder that Hilt view models draw from. The constructor registers a
 * MainActivityInjector with the activity's ContextHolder so that fields are injected once a
 * context exists. onCreate then takes the holder from the component manager and fills in creation
 * extras when it is invalid, and onDestroy clears it. getDefaultViewModelProviderFactory wraps a
 * SavedStateViewModelFactory with Hilt's activity factory so that view models resolve through the
 * generated component.
 */
package app.component;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;

import activity.ComponentActivityBase;

import com.alderex.MainActivity;

import context.ContextHolder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class HiltActivityBase extends ComponentActivityBase
implements GeneratedComponentManagerHolder {
    /**
     * Built at most once by componentManager(); volatile so threads that skip the lock see a fully
     * constructed instance.
     */
    public volatile ActivityComponentManager componentManagerInstance;
    public final Object componentManagerLock = new Object();
    /**
     * Set by MainActivityInjector on its first inject(), so later context callbacks do not inject
     * again.
     */
    public boolean injected = false;
    /**
     * Stays null unless onCreate runs with an application that is a GeneratedComponentManager;
     * onDestroy checks for that null.
     */
    public SavedStateHandleHolder savedStateHandleHolder;

    public HiltActivityBase() {
        // Every concrete subclass must be a MainActivity, or this cast throws ClassCastException
        // during construction.
        MainActivityInjector injector = new MainActivityInjector((MainActivity) this);
        ContextHolder contextHolder = this.contextHolder;
        // Inject right away when a context is already available, and again on later ones.
        if (contextHolder.context != null) {
            injector.inject();
        }
        contextHolder.listeners.add(injector);
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Created once and cached in the inherited field; the intent extras, when present, become
        // the default arguments of the SavedStateViewModelFactory.
        if (defaultViewModelFactory == null) {
            Application application = getApplication();
            Bundle extras = null;
            if (getIntent() != null) {
                extras = getIntent().getExtras();
            }
            defaultViewModelFactory = new SavedStateViewModelFactory(application, this, extras);
        }
        return DefaultViewModelFactories.getActivityFactory(this, defaultViewModelFactory);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the unlocked read avoids synchronizing after creation, and the
        // second read inside the lock stops two threads from each creating a manager.
        if (componentManagerInstance == null) {
            synchronized (componentManagerLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = new ActivityComponentManager(this);
                }
            }
        }
        return componentManagerInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application componentApplication = getApplication();
        if (componentApplication instanceof GeneratedComponentManager) {
            SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
            savedStateHandleHolder = holder;
            // An invalid holder has no creation extras yet, so it is given this activity's default
            // creation extras.
            if (holder.isInvalid()) {
                holder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Copied to a local and null-checked because onCreate may have left the field unset.
        SavedStateHandleHolder holder = savedStateHandleHolder;
        if (holder != null) {
            holder.clear();
        }
    }
}
