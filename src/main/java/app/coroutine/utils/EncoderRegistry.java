/*
 * Keeps encoders keyed by class plus a per-class cache, and every registry shares one default
 * config object.
 */
package app.coroutine.utils;

import app.factory.ModuleFactory;
import encoding.DataEncoder;
import java.util.HashMap;

public final class EncoderRegistry implements ModuleFactory {
    public static final AddFriendUiState DEFAULT_CONFIG;
    public final HashMap encoders;
    public final HashMap cache;
    public final AddFriendUiState config;

    static {
        // Created once at class load and handed to each registry through its config field.
        DEFAULT_CONFIG = new AddFriendUiState(1);
    }

    public EncoderRegistry() {
        final HashMap map2;
        final HashMap map;
        map2 = new HashMap<>();
        map = new HashMap<>();
        this.encoders = map2;
        this.cache = map;
        this.config = EncoderRegistry.DEFAULT_CONFIG;
    }

    @Override
    public final ModuleFactory registerEncoder(final Class clazz, final DataEncoder encoder) {
        this.encoders.put(clazz, encoder);
        // Clearing the cache entry keeps a value derived from a replaced encoder from outliving
        // it; returning this allows chained registration.
        this.cache.remove(clazz);
        return this;
    }
}
