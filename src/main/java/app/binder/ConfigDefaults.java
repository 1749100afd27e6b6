/*
 * Builds one shared default ViewWithFragmentComponentBuilder2 once, at class load, with three null
 * slots and a fresh lock object.
 */
package app.binder;

import builders.ViewWithFragmentComponentBuilder2;
import config.ConfigFactory;

public abstract class ConfigDefaults {
    
    public static final ViewWithFragmentComponentBuilder2 DEFAULT_CONFIG;
    
    static {
        ViewWithFragmentComponentBuilder2 builder = new ViewWithFragmentComponentBuilder2();
        builder.primary = null;
        builder.secondary = null;
        builder.tertiary = null;
        builder.lock = new Object();
        // The factory is given this same builder and the argument 1, after the other fields are
        // set.
        builder.factory = new ConfigFactory(builder, 1);
        DEFAULT_CONFIG = builder;
    }

    
}
