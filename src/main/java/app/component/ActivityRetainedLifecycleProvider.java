package app.component;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;

import providers.Provider2;

/**
 * Provider2 adapter that returns Hilt's activity-retained lifecycle from the module factory on
 * each get.
 */
public final class ActivityRetainedLifecycleProvider implements Provider2 {
    @Override
    public final Object get() {
        return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
    }
}
