/*
 * Builds the fragment-level Hilt component in two steps. fragment() records the fragment, and
 * build() checks that it was set. build() then creates a FragmentComponentImpl from the
 * application, retained-activity and activity components held in the public fields.
 */
package fragmentbuilder;

import androidx.fragment.app.Fragment;

import app.component.ActivityComponentImpl;
import app.component.ActivityRetainedComponentImpl;
import app.component.ApplicationComponent;
import app.component.FragmentComponentImpl;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

/** Builds a fragment component under its activity component. */
public final class FragmentComponentBuilder2 implements FragmentComponentBuilder {
    public ApplicationComponent applicationComponent;
    public ActivityRetainedComponentImpl activityRetainedComponent;
    public ActivityComponentImpl activityComponent;
    public Fragment fragment;

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
        // getClass() on a null reference throws NullPointerException, so a null fragment fails at
        // this call rather than being stored and caught later in build.
        fragment.getClass();
        this.fragment = fragment;
        return this;
    }

    @Override
    public FragmentComponent build() {
        // Calling build before fragment() fails with IllegalStateException, so the component is
        // never made without its fragment.
        if (fragment == null) {
            throw new IllegalStateException(Fragment.class.getCanonicalName() + " must be set");
        }
        return new FragmentComponentImpl(applicationComponent, activityRetainedComponent, activityComponent);
    }
}
