/*
 * Fetches the value for a config id, either by a direct source read or through a per-id caching
 * strategy. getData first applies the block check. A system request then goes straight to
 * DataSource; a non-system request is refused while aux blocking is on, and otherwise goes to
 * dispatchByStrategy, which picks a lookup order from ConfigTables. Cache-first strategies read
 * memory, then a second cache level, then the source; source-first strategies read the source and
 * fall back to the cached memory entry.
 */
package cn.jiguang.commons.collect;

import util.StringUtils;

import cn.jiguang.commons.cache.DataCache;
import cn.jiguang.commons.config.ConfigTables;
import cn.jiguang.commons.device.ObjectValidator;
import cn.jiguang.commons.log.Logger2;
import cn.jiguang.commons.model.ControlState;

import app.compose.scope.ComposeUtils;

public class DataCollectionStrategy {
    private Object fetchFromSource(int configId, boolean isSystem, Object... args) {
        return DataSource.getInstance().fetch(configId, isSystem, args);
    }

    /**
     * Strategy 2: memory, then the disk cache, then the source; a cached value is used only if
     * ObjectValidator accepts it.
     */
    private Object fetchFromCache(int configId, boolean isSystem, Object... args) {
        Object value = DataCache.getInstance().getFromMemory(configId);
        if (ObjectValidator.isValid(value)) {
            return value;
        }
        Object value2 = DataCache.getInstance().getFromDisk(configId);
        if (ObjectValidator.isValid(value2)) {
            return value2;
        }
        return fetchFromSource(configId, isSystem, args);
    }

    /**
     * Strategies 3 and 4: the source is read first, and the cached entry's value is only a
     * fallback; returns null when neither is valid.
     */
    private Object fetchFromMemoryFallback(int configId, boolean isSystem, Object... args) {
        Object value = fetchFromSource(configId, isSystem, args);
        if (ObjectValidator.isValid(value)) {
            return value;
        }
        ControlState state = DataCache.getInstance().getEntry(configId);
        if (state != null) {
            Object cachedValue = state.getValue();
            if (ObjectValidator.isValid(cachedValue)) {
                Logger2.debug("DataCollectionStrategy", "ds:" + configId + ",fallback=mem");
                return cachedValue;
            }
            Logger2.debug("DataCollectionStrategy", "ds:" + configId + ",cache_invalid");
            return null;
        }
        Logger2.debug("DataCollectionStrategy", "ds:" + configId + ",no_cache");
        return null;
    }

    /**
     * Strategy 1 and any unknown strategy: memory, then the file cache, then the source.
     */
    private Object fetchFromDisk(int configId, boolean isSystem, Object... args) {
        Object value = DataCache.getInstance().getFromMemory(configId);
        if (ObjectValidator.isValid(value)) {
            return value;
        }
        Object value2 = DataCache.getInstance().getFromFile(configId);
        if (ObjectValidator.isValid(value2)) {
            return value2;
        }
        return fetchFromSource(configId, isSystem, args);
    }

    /**
     * Returns null when the id is blocked, when aux blocking stops a non-system request, or on any
     * exception.
     */
    public Object getData(int configId, boolean isSystem, Object... args) {
        try {
            if (BlockChecker.isBlocked(configId)) {
                return null;
            }
            Logger2.debug("DataCollectionStrategy", "ds:" + configId + ",cmd=" + isSystem);
            if (isSystem) {
                Logger2.debug("DataCollectionStrategy", "ds:" + configId + ",direct");
                return DataSource.getInstance().fetch(configId, true, args);
            } else if (AuthManager.getInstance().isAuxBlocked()) {
                Logger2.debug("DataCollectionStrategy", "ds:" + configId + ",blocked,aux");
                return null;
            } else {
                // Non-system requests reach the strategies with isSystem false.
                return dispatchByStrategy(configId, false, args);
            }
        } catch (Exception ex) {
            StringUtils.logException(ex, ComposeUtils.concatWithInt("ds:", configId, ",err="), "DataCollectionStrategy");
            return null;
        }
    }

    /**
     * Example: strategy 2 reads memory, disk, then the source, while a value such as 7 that
     * matches no case logs a warning and uses the strategy 1 order.
     */
    public Object dispatchByStrategy(int configId, boolean isSystem, Object... args) {
        int strategy = ConfigTables.getStrategy(configId);
        Logger2.debug("DataCollectionStrategy", "ds:" + configId + ",s=" + strategy);
        switch (strategy) {
            case 1:
                return fetchFromDisk(configId, isSystem, args);
            case 2:
                return fetchFromCache(configId, isSystem, args);
            case 3:
            case 4:
                return fetchFromMemoryFallback(configId, isSystem, args);
            default:
                Logger2.warn("DataCollectionStrategy", "ds:" + configId + ",unknown s=" + strategy);
                return fetchFromDisk(configId, isSystem, args);
        }
    }
}
