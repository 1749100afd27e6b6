/*
 * Provides typed access to collected values. Every accessor goes through getData, which drops ids
 * that ConfigTables does not know and then asks DataCollectionStrategy for the raw value. The
 * typed getters convert or filter that value and return a default or null instead of throwing. The
 * getDataMap variants fetch many ids at once into a fresh map. One instance is served through
 * InstanceHolder.
 */
package cn.jiguang.commons.collect;

import util.StringUtils;

import cn.jiguang.commons.config.ConfigTables;
import cn.jiguang.commons.log.Logger2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.compose.scope.ComposeUtils;

public class DataManager {
    /**
     * Built once in the constructor and shared by every call.
     */
    private final DataCollectionStrategy strategy;

    private DataManager() {
        this.strategy = new DataCollectionStrategy();
    }

    /**
     * Accepts an Integer, any other Number through intValue, or a decimal String; anything else,
     * null included, returns defaultValue. Example: a Long 5 gives 5 and a Double 3.9 gives 3,
     * while the String "x" throws NumberFormatException, which is caught and also yields
     * defaultValue.
     */
    public int getInt(int configId, boolean isSystem, int defaultValue) {
        try {
            Object value = getData(configId, isSystem);
            if (value instanceof Integer) {
                return ((Integer) value).intValue();
            }
            if (value instanceof Number) {
                return ((Number) value).intValue();
            }
            if (value instanceof String) {
                return Integer.parseInt((String) value);
            }
            return defaultValue;
        } catch (Exception ex) {
            StringUtils.logException(ex, ComposeUtils.concatWithInt("cast int err:", configId, ":"), "DataManager");
            return defaultValue;
        }
    }

    /**
     * Non-system lookup.
     */
    public List getList(int configId) {
        return getList(configId, false);
    }

    /**
     * Non-system lookup.
     */
    public String getString(int configId) {
        return getString(configId, false);
    }

    /**
     * Returns the value only if it is a List; any other type, or null, gives null.
     */
    public List getList(int configId, boolean isSystem) {
        try {
            Object value = getData(configId, isSystem);
            if (value instanceof List) {
                return (List) value;
            }
            return null;
        } catch (Exception ex) {
            StringUtils.logException(ex, ComposeUtils.concatWithInt("cast list err:", configId, ":"), "DataManager");
            return null;
        }
    }

    /**
     * Null stays null; non-String values are converted with toString, so an Integer 42 becomes
     * "42".
     */
    public String getString(int configId, boolean isSystem) {
        try {
            Object value = getData(configId, isSystem);
            if (value == null) {
                return null;
            }
            if (value instanceof String) {
                return (String) value;
            }
            return value.toString();
        } catch (Exception ex) {
            StringUtils.logException(ex, ComposeUtils.concatWithInt("cast str err:", configId, ":"), "DataManager");
            return null;
        }
    }

    public static DataManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public Object getData(int configId) {
        return getData(configId, false);
    }

    /**
     * Invalid ids return null before any strategy or source work; valid ones are passed to
     * DataCollectionStrategy.getData.
     */
    public Object getData(int configId, boolean isSystem) {
        if (!isValidConfigId(Integer.valueOf(configId))) {
            return null;
        }
        Logger2.debug("DataManager", "gd:" + configId + ",cmd=" + isSystem);
        return this.strategy.getData(configId, isSystem);
    }

    public Object getObject(Class<?> clazz, int configId) {
        return getObject(clazz, configId, false);
    }

    /**
     * Returns the value only when it is an instance of clazz, subclasses included; a mismatch
     * gives null rather than a cast error.
     */
    public Object getObject(Class<?> clazz, int configId, boolean isSystem) {
        try {
            Object value = getData(configId, isSystem);
            if (value == null) {
                return null;
            }
            if (clazz.isInstance(value)) {
                return value;
            }
            return null;
        } catch (Exception ex) {
            StringUtils.logException(ex, new StringBuilder("cast ").append(clazz.getSimpleName()).append(" err:").append(configId).append(":"), "DataManager");
            return null;
        }
    }

    /**
     * Each key is an id and its value the isSystem flag, with null treated as false. Ids that fail
     * validation are left out, while a valid id whose fetch yields null is stored with a null
     * value, so containsKey tells the two cases apart. A failure on one id is logged and the loop
     * moves on. Null or empty input returns the immutable empty map.
     */
    public Map getDataMap(Map<Integer, Boolean> configIds) {
        if (configIds == null || configIds.isEmpty()) {
            return Collections.emptyMap();
        }
        HashMap<Integer, Object> resultMap = new HashMap<>(configIds.size());
        for (Map.Entry<Integer, Boolean> entry : configIds.entrySet()) {
            Integer configId = entry.getKey();
            Boolean isSystem = entry.getValue();
            try {
                if (isValidConfigId(configId)) {
                    try {
                        resultMap.put(configId, getData(configId.intValue(), isSystem != null ? isSystem.booleanValue() : false));
                    } catch (Throwable th) {
                        Logger2.error("DataManager", "gd:" + configId + ",err=" + th.getMessage());
                    }
                }
            } catch (Exception ex) {
                StringUtils.logFailure(ex, new StringBuilder("gd:").append(configId).append(",validate err="), "DataManager");
            }
        }
        return resultMap;
    }

    /**
     * Same as the Map variant, but every id is fetched as non-system.
     */
    public Map getDataMap(Set<Integer> configIds) {
        if (configIds == null || configIds.isEmpty()) {
            return Collections.emptyMap();
        }
        HashMap<Integer, Object> resultMap = new HashMap<>(configIds.size());
        for (Integer configId : configIds) {
            try {
                if (isValidConfigId(configId)) {
                    try {
                        resultMap.put(configId, getData(configId.intValue()));
                    } catch (Throwable th) {
                        Logger2.error("DataManager", "gd:" + configId + ",err=" + th.getMessage());
                    }
                }
            } catch (Exception ex) {
                StringUtils.logFailure(ex, new StringBuilder("gd:").append(configId).append(",validate err="), "DataManager");
            }
        }
        return resultMap;
    }

    /**
     * Null ids, unknown ids and any exception from the lookup all count as invalid.
     */
    private boolean isValidConfigId(Integer configId) {
        try {
            if (configId == null) {
                Logger2.warn("DataManager", "gd:null configId");
                return false;
            } else if (ConfigTables.hasConfig(configId)) {
                return true;
            } else {
                Logger2.warn("DataManager", "gd:" + configId + " not found");
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Holder idiom: the instance is created when this class is first initialized.
     */
    public abstract static class InstanceHolder {
        private static final DataManager instance = new DataManager();

        public static DataManager getInstance() {
            return instance;
        }
    }
}
