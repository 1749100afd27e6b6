/*
 * Hilt builder for the activity component. The caller passes the activity through activity(), then
 * build() checks that it was set and creates ActivityComponentImpl from the application and
 * activity-retained components. activity() must come first, or build() throws
 * IllegalStateException.
 */
package connection;

import android.app.Activity;

import app.component.ActivityComponentImpl;
import app.component.ActivityRetainedComponentImpl;
import app.component.ApplicationComponent;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/** Builds an activity component under its application and activity-retained parents. */
public final class ActivityComponentBuilder2 implements ActivityComponentBuilder {
    public final ApplicationComponent applicationComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;
    /**
     * Stays null until activity() runs; build() reads it only to check it was set.
     */
    public Activity activity;

    public ActivityComponentBuilder2(ApplicationComponent applicationComponent, ActivityRetainedComponentImpl activityRetainedComponent, int unused) {
        this.applicationComponent = applicationComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
        // Calling a method on the argument makes a null activity fail here with a
        // NullPointerException.
        activity.getClass();
        this.activity = activity;
        return this;
    }

    @Override
    public ActivityComponent build() {
        if (activity == null) {
            throw new IllegalStateException(Activity.class.getCanonicalName() + " must be set");
        }
        return new ActivityComponentImpl(applicationComponent, activityRetainedComponent);
    }
}
