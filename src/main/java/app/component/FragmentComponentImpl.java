/*
 * Fragment component that holds its three ancestor components and builds view-with-fragment
 * components from them plus itself. It has no view-model factory of its own: it returns whatever
 * its activity component builds. Fragment view models therefore resolve through the activity's key
 * set and view-model builder.
 */
package app.component;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import viewbuilder.ViewWithFragmentComponentBuilder2;

public final class FragmentComponentImpl extends FragmentComponentBase {
    public final ActivityComponentImpl activityComponentImpl;
    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;
    public final ApplicationComponent applicationComponent;
    public final FragmentComponentImpl fragmentComponentImpl = this;

    public FragmentComponentImpl(ApplicationComponent ac, ActivityRetainedComponentImpl arc, ActivityComponentImpl ac2) {
        this.applicationComponent = ac;
        this.activityRetainedComponentImpl = arc;
        this.activityComponentImpl = ac2;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Because of this delegation, each call builds a new factory and key map in the activity
        // component.
        return this.activityComponentImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
        // All four ancestor fields, this component included, are filled before the builder is
        // returned, so views inside the fragment can reach every enclosing scope.
        ViewWithFragmentComponentBuilder2 builder = new ViewWithFragmentComponentBuilder2();
        builder.applicationComponent = this.applicationComponent;
        builder.activityRetainedComponent = this.activityRetainedComponentImpl;
        builder.activityComponent = this.activityComponentImpl;
        builder.fragmentComponent = this.fragmentComponentImpl;
        return builder;
    }
}
