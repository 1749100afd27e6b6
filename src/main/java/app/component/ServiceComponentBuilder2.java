/*
 * Builds a ServiceComponent: service must be called with a non-null Service before build, or build
 * throws IllegalStateException.
 */
package app.component;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

/** Builds a service component under the application component; no bindings are installed in it. */
public final class ServiceComponentBuilder2 implements ServiceComponentBuilder {
    public final ApplicationComponent applicationComponent;
    public Service service;

    /**
     * The int argument is neither stored nor read.
     */
    public ServiceComponentBuilder2(ApplicationComponent applicationComponent, int unused) {
        this.applicationComponent = applicationComponent;
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
        // Calling getClass throws NullPointerException at once for a null service.
        service.getClass();
        this.service = service;
        return this;
    }

    @Override
    public ServiceComponent build() {
        if (service == null) {
            throw new IllegalStateException(Service.class.getCanonicalName() + " must be set");
        }
        // The returned component is created without the application component or the service held
        // here.
        return new ServiceViewComponent();
    }
}
