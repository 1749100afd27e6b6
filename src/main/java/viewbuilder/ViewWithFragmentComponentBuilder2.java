/*
 * Collects the View for a view-with-fragment component and builds it. view(View) has to be called
 * before build(), which otherwise throws IllegalStateException; once a view is set, build()
 * returns a new ServiceViewComponent.
 */
package viewbuilder;

import android.view.View;

import app.component.ActivityComponentImpl;
import app.component.ActivityRetainedComponentImpl;
import app.component.ApplicationComponent;
import app.component.FragmentComponentImpl;
import app.component.ServiceViewComponent;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;

/** Builds a view-with-fragment component under its fragment component; no bindings are installed in it. */
public final class ViewWithFragmentComponentBuilder2 implements ViewWithFragmentComponentBuilder {
    public ApplicationComponent applicationComponent;
    public ActivityRetainedComponentImpl activityRetainedComponent;
    public ActivityComponentImpl activityComponent;
    public FragmentComponentImpl fragmentComponent;
    public View view;

    @Override
    public ViewWithFragmentComponentBuilder view(View view) {
        // getClass() on a null view throws NullPointerException, so a null is refused here rather
        // than at build().
        view.getClass();
        this.view = view;
        return this;
    }

    @Override
    public ViewWithFragmentComponent build() {
        if (view == null) {
            // The message reads "android.view.View must be set".
            throw new IllegalStateException(View.class.getCanonicalName() + " must be set");
        }
        return new ServiceViewComponent();
    }
}
