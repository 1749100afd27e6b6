/*
 * getService returns null when getProvider finds no provider for the class, and otherwise returns
 * the provider's value. getAll casts registerDependency's value to a Set.
 */
package app.coroutine.utils;

import app.di.ServiceLookup;
import app.inject.ServiceProvider;

import java.util.Set;

public abstract class ServiceRegistry implements ServiceLookup {
    @Override
    public Object getService(Class cls) {
        ServiceProvider provider = getProvider(cls);
        if (provider == null) {
            return null;
        }
        return provider.get();
    }

    @Override
    public Set getAll(Class cls) {
        return (Set) registerDependency(cls).get();
    }
}
