/*
 * Produces a ModuleFactory bound to a module class and a DataEncoder.
 */
package app.factory;

import encoders.DataEncoder;

public interface ModuleFactory {
    ModuleFactory createFor(Class<?> moduleClass, DataEncoder client);
}
