/*
 * Component that outlives individual activity instances: it builds activity components and exposes
 * one retained lifecycle. Each ActivityComponentBuilder2 it returns receives the application
 * component and this component, so every activity built from it shares both.
 */
package app.component;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

import connection.ActivityComponentBuilder2;

import javax.inject.Provider;
import dagger.internal.DoubleCheck;

public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {

    public final ApplicationComponent applicationComponent;
    public final Provider lifecycleProvider;
    public final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

    public ActivityRetainedComponentImpl(ApplicationComponent ac) {
        this.applicationComponent = ac;
        // DoubleCheck memoizes the provider: the lifecycle factory runs on the first get, and
        // every later getActivityRetainedLifecycle returns that same object.
        this.lifecycleProvider = DoubleCheck.provider(new ActivityRetainedLifecycleProvider());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder2(this.applicationComponent, this.activityRetainedComponentImpl, 0);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) this.lifecycleProvider.get();
    }
}
