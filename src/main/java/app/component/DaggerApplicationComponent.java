/*
 * Creates the application component through a builder: the caller must pass an
 * ApplicationContextModule before build, or build throws IllegalStateException; the builder holds
 * that one module and hands it to the ApplicationComponent constructor.
 */
package app.component;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

/** Entry to the application component: a builder that takes the application context module. */
public final class DaggerApplicationComponent {
    private DaggerApplicationComponent() {}

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ApplicationContextModule applicationContextModule;

        public Builder applicationContextModule(ApplicationContextModule module) {
            // Calling getClass on the argument throws NullPointerException at once for a null
            // module, before anything is stored.
            module.getClass();
            this.applicationContextModule = module;
            return this;
        }

        public ApplicationComponent build() {
            if (applicationContextModule == null) {
                throw new IllegalStateException(ApplicationContextModule.class.getCanonicalName() + " must be set");
            }
            return new ApplicationComponent(applicationContextModule);
        }
    }
}
