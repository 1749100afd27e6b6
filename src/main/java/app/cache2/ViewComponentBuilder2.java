/*
 * Meets Hilt's view-component builder contract: view() stores the view and returns the builder for
 * chaining, and build() must come after it. build() reads only the view field and returns a new
 * ServiceViewComponent that takes none of the fields.
 */
package app.cache2;

import android.view.View;

import app.component.ActivityComponentImpl;
import app.component.ActivityRetainedComponentImpl;
import app.component.ApplicationComponent;
import app.component.ServiceViewComponent;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;

/** Builds a view component under its activity component; no bindings are installed in it. */
public final class ViewComponentBuilder2 implements ViewComponentBuilder {
    public ApplicationComponent applicationComponent;
    public ActivityRetainedComponentImpl activityRetainedComponent;
    public ActivityComponentImpl activityComponent;
    public View view;

    @Override
    public ViewComponentBuilder view(View view) {
        // Dereferencing the argument makes a null view throw NullPointerException before the field
        // is set.
        view.getClass();
        this.view = view;
        return this;
    }

    @Override
    public ViewComponent build() {
        if (view == null) {
            throw new IllegalStateException(View.class.getCanonicalName() + " must be set");
        }
        return new ServiceViewComponent();
    }
}
