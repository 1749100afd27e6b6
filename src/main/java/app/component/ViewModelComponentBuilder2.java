/*
 * Collects the two inputs a view-model component needs and builds it over the shared application
 * and activity-retained components. Callers set the SavedStateHandle and ViewModelLifecycle
 * through fluent setters that return this builder and reject null, then call build, which checks
 * both before constructing HiltViewModelFactoryModule from the two components and the handle.
 */
package app.component;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import dagger.internal.Preconditions;

public final class ViewModelComponentBuilder2 implements ViewModelComponentBuilder {
   public final ApplicationComponent applicationComponent;

   public final ActivityRetainedComponentImpl activityRetainedComponent;

   public SavedStateHandle savedStateHandle;

   public ViewModelLifecycle viewModelLifecycle;

   public ViewModelComponentBuilder2(ApplicationComponent applicationComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
      this.applicationComponent = applicationComponent;
      this.activityRetainedComponent = activityRetainedComponent;
   }

   @Override
   public final ViewModelComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the missing type, so build
      // fails if either setter was skipped.
      Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(this.viewModelLifecycle, ViewModelLifecycle.class);
      return new HiltViewModelFactoryModule(this.applicationComponent, this.activityRetainedComponent, this.savedStateHandle);
   }

   @Override
   public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      // getClass() throws NullPointerException on a null handle, so the null is rejected here
      // rather than in build.
      handle.getClass();
      this.savedStateHandle = handle;
      return this;
   }

   @Override
   public final ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
      lifecycle.getClass();
      this.viewModelLifecycle = lifecycle;
      return this;
   }
}
