/*
 * Wraps one untyped dispatcher, AboutValueRow.dispatch, behind typed static calls that each send a
 * numbered action through ActionBridge. Most getters send action 14 with a numeric data id, check
 * the runtime type of the reply, and fall back to a default ("", "0*0", "0", -1, false or null)
 * after logging a warning whenever the reply has another type or is null. The sync, login and
 * register methods pack values into a Bundle and fire an action without reading any reply.
 * initServerConfig runs its registration and setup dispatch at most once per process, guarded by
 * the shared initialized flag. DefaultDataCollectorApi is a singleton whose persisted
 * configControl flag chooses between two ways of fetching the same data ids.
 */
package cn.jiguang.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import utils.StringUtils;

import cn.jiguang.commons.event.AboutValueRow;
import cn.jiguang.commons.event.Callback;
import cn.jiguang.config.ConfigItem;
import cn.jiguang.config.ConfigStore;
import cn.jiguang.util.AuditStatus;
import cn.jiguang.util.ComposableDefaults;
import cn.jiguang.log.CacheSizeTask;
import cn.jiguang.sdk.SdkVersion;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All members are static; the only state shared across calls is the initialized flag and the
 * DefaultDataCollectorApi singleton.
 */
public class JCommonHelper {

    public static String disableDataKey = "DISABLE_DATA";
    public static String enableDataKey = "ENABLE_DATA";

    /**
     * Bundle key under which syncChannel sends the channel string; the field is a mutable static,
     * so reassigning it changes the key for every later syncChannel call.
     */
    public static String channelKey = "KEY_CHANNEL";

    public static String platformTypeKey = "KEY_PLATFORM_TYPE";
    public static String platformRegIdKey = "KEY_PLATFORM_REGID";

    /**
     * Set once by initServerConfig through compareAndSet, so only the first call that has a
     * non-empty app key goes on to register the callback and send action 10.
     */
    private static AtomicBoolean initialized = new AtomicBoolean();


    /**
     * Process-wide singleton whose configControl flag picks between two fetch paths: when true it
     * calls the outer getData-based getters, and when false it uses its own getDataWithFlag(id,
     * true) helpers.
     */
    public static class DefaultDataCollectorApi {

        /**
         * volatile so that the double-checked locking in getInstance cannot publish a partly
         * constructed instance to another thread.
         */
        private static volatile DefaultDataCollectorApi instance;
        /**
         * Loaded from ConfigStore in the constructor and switched to true only by
         * setConfigControl; nothing in this class sets it back to false.
         */
        private boolean configControl = false;
        /**
         * Context from the first getInstance call; it is reused by setConfigControl when it writes
         * the flag.
         */
        private Context context;

        /**
         * Reads the persisted flag through the same ConfigItem that setConfigControl later writes,
         * so a value stored in an earlier run takes effect as soon as the object is built; with
         * nothing stored, the item's default of false applies.
         */
        private DefaultDataCollectorApi(Context context) {
            this.context = context;
            configControl = ConfigStore.load(context, buildConfigItem(context));
            CacheSizeTask.logDebug("DataCollectorDefaultApi", "isConfigControl:" + configControl);

        }

        /**
         * Double-checked locking: only the first caller builds the instance, and the context
         * passed on any later call is ignored.
         */
        public static DefaultDataCollectorApi getInstance(Context context) {
            if (instance == null) {
                synchronized (DefaultDataCollectorApi.class) {
                    if (instance == null) {
                        instance = new DefaultDataCollectorApi(context);
                    }
                }
            }
            return instance;
        }



        /**
         * Builds the config entry from a fixed prefix plus a context-dependent suffix, with key
         * "load_config" and default false. Load and update both build it through this method, so
         * they always refer to the same stored entry.
         */
        private static ConfigItem<Boolean> buildConfigItem(Context context) {

            String configEntity = "cn.jiguang.sdk.common.core_middle_common_" + ComposableDefaults.getSuffix(context);
            ConfigItem<Boolean> configItem = new ConfigItem<>(configEntity, "load_config", Boolean.valueOf(false));
            return configItem;

        }

        /**
         * With configControl true this uses the outer getBaseBand2, which is getData(2001);
         * otherwise it uses fetchBaseBand, which is getDataWithFlag(2001, true). Both paths return
         * "" for a non-String reply.
         */
        public String getBaseBand3() {
            if (configControl) {
                return JCommonHelper.getBaseBand2();
            }
            CacheSizeTask.logDebug("DataCollectorDefaultApi", "getBaseBandApi:" + configControl);
            return fetchBaseBand();
        }

        /**
         * A null reply fails the instanceof check, so it is logged and "" is returned. A Throwable
         * is logged, and control falls through to the final "".
         */
        private static String fetchBaseBand() {
            try {
                CacheSizeTask.logDebug("DataCollectorDefaultApi", "getBaseBandApi");
                Object baseBand = JCommonHelper.getDataWithFlag(2001, true);
                if (baseBand instanceof String) {
                    return (String) baseBand;
                } else {
                    CacheSizeTask.logWarn("DataCollectorDefaultApi", "getBaseBandApi() returned non-String object: " + baseBand);
                    return "";
                }
            } catch (Throwable th) {
                StringUtils.logException(th, new StringBuilder("Exception in getBaseBandApi: "), "DataCollectorDefaultApi");
            }

            return "";
        }

        /**
         * Same pattern as fetchBaseBand for data id 1001: only a String reply is returned;
         * anything else, including null or a thrown error, gives "".
         */
        private static String fetchAndroidId() {
            try {
                CacheSizeTask.logDebug("DataCollectorDefaultApi", "getAndroidIdApi");
                Object androidId = JCommonHelper.getDataWithFlag(1001, true);
                if (androidId instanceof String) {
                    return (String) androidId;
                } else {
                    CacheSizeTask.logWarn("DataCollectorDefaultApi", "getAndroidIdApi() returned non-String object: " + androidId);
                    return "";
                }
            } catch (Throwable th) {

                StringUtils.logException(th, new StringBuilder("Exception in getAndroidIdApi: "), "DataCollectorDefaultApi");

            }
            return "";
        }

        /**
         * Unlike the other fetch helpers, the fallback here is "0*0" rather than "", matching the
         * outer getResolution so callers see the same default on both paths.
         */
        private static String fetchResolution() {
            try {
                CacheSizeTask.logDebug("DataCollectorDefaultApi", "getAndroidIdApi");
                Object res = JCommonHelper.getDataWithFlag(1017, true);
                if (res instanceof String) {
                    return (String) res;
                } else {
                    CacheSizeTask.logWarn("DataCollectorDefaultApi", "getResolutioneApi() returned non-String object: " + res);
                    return "0*0";
                }
            } catch (Throwable th) {

                StringUtils.logException(th, new StringBuilder("Exception in getResolutioneApi: "), "DataCollectorDefaultApi");

            }
            return "0*0";
        }

        /**
         * Does nothing once the flag is true. The new value is persisted before the field changes,
         * and ConfigStore.update sits outside any try, so if the write throws, the exception
         * reaches the caller and configControl stays false.
         */
        public void setConfigControl() {
            CacheSizeTask.logDebug("DataCollectorDefaultApi", "setConfigControl:" + configControl);
            if (configControl) {
                return;
            }
            ConfigStore.update(context, new ConfigItem[]{buildConfigItem(context).withValue(Boolean.valueOf(true))});
            configControl = true;
        }

        public boolean isConfigControl() {
            return configControl;
        }

        /**
         * Same switch as getBaseBand3, for data id 1001: getAndroidId2 when configControl is true,
         * fetchAndroidId otherwise.
         */
        public String getAndroidId3() {
            if (configControl) {
                return JCommonHelper.getAndroidId2();
            }
            return fetchAndroidId();
        }

        public String getResolution() {
            if (configControl) {
                // The qualified JCommonHelper.getResolution call names the outer static method; an
                // unqualified call here would resolve to this instance method and recurse.
                return JCommonHelper.getResolution();
            }
            CacheSizeTask.logDebug("DataCollectorDefaultApi", "getResolutioneApi:" + configControl);
            return fetchResolution();

        }
    }

    // Forwards numbered events to the common module.
    public static class ActionBridge {

        /**
         * Logs the action and flag, then forwards everything unchanged. The reply is an untyped
         * Object, so every caller in this class checks its type before use. Most callers pass a
         * null flag and a null bundle, with the action's parameters in args.
         */
        public static Object dispatchEvent(int action, String flag, Bundle bundle, Object... args) {
            CacheSizeTask.logDebug("JCommonHelper", "onEvent: " + action + ", action:" + flag);
            return AboutValueRow.dispatch(action, flag, bundle, args);
        }

        /**
         * Same as dispatchEvent but passes a Context first; in this class only sendServerConfig
         * uses it, for action 10.
         */
        public static Object dispatchEventWithContext(Context context, int action, String flag, Bundle bundle, Object... args) {
            CacheSizeTask.logDebug("JCommonHelper", "onEvent c: " + action + ", action:" + flag);
            return AboutValueRow.dispatch(context, action, flag, bundle, args);
        }

        /**
         * Registration is not wrapped in a try here; the outer addCallback is what catches and
         * logs failures.
         */
        public static void registerCallback(Callback callback) {
            AboutValueRow.addCallback(callback);
        }


    }

    /**
     * Returns 0 for every argument; the parameter is not read.
     */
    public static long getLongDefault(String ignored) {
        return 0L;
    }

    /**
     * Reads "sc" from the action-24 config for this flag. optLong yields 0 when the key is missing
     * or not numeric, and a null config also yields 0; for example, {"sc":300} gives 300 and {}
     * gives 0.
     */
    public static long getConfigSc(int flag) {
        JSONObject config = getConfig(flag);
        if (config != null) {
            return config.optLong("sc");
        }
        return 0L;
    }

    public static String getImeiDefault() {
        return getImeiOr("");
    }

    /**
     * getData already catches its own errors and returns null, so a failed lookup arrives here as
     * null, fails the instanceof check and returns defaultValue. The catch only covers failures in
     * this method itself, such as in the warning log. For example, an Integer reply of 5 is logged
     * and defaultValue is returned.
     */
    public static String getImeiOr(String defaultValue) {
        try {
            Object result = getData(2004);
            if (result instanceof String) {
                return (String) result;
            }
            CacheSizeTask.logWarn("JCommonHelper", "getImei() returned non-String object: " + result);
            return defaultValue;

        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in getImei: "), "JCommonHelper");
        }
        return defaultValue;
    }

    /**
     * Same typed-read pattern for data id 2005; any non-String reply, null included, returns the
     * caller's defaultValue.
     */
    public static String getImsiOr(String defaultValue) {
        try {
            Object result = getData(2005);
            if (result instanceof String) {
                return (String) result;
            }
            CacheSizeTask.logWarn("JCommonHelper", "getImsi() returned non-String object: " + result);
            return defaultValue;
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in getImsi: "), "JCommonHelper");
        }
        return defaultValue;
    }

    /**
     * Convenience form of getFirstBootOr with "" as the fallback.
     */
    public static String getFirstBootDefault() {
        return getFirstBootOr("");
    }

    /**
     * Data id 1032; returns the reply only when it is a String, otherwise defaultValue.
     */
    public static String getFirstBootOr(String defaultValue) {
        try {
            Object result = getData(1032);
            if (result instanceof String) {
                return (String) result;
            }
            CacheSizeTask.logWarn("JCommonHelper", "getFirstBoot() returned non-String object: " + result);
            return defaultValue;
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in getFirstBoot: "), "JCommonHelper");
        }
        return defaultValue;
    }

    /**
     * Data id 1015 through getData; "" for null, a non-String reply or an error.
     */
    public static String getProduct2() {
        try {
            Object result = getData(1015);
            if (result instanceof String) {
                return (String) result;
            }
            CacheSizeTask.logWarn("JCommonHelper", "getProduct() returned non-String object: " + result);
            return "";
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in getProduct: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Data id 1002 through getData, with the same "" fallback.
     */
    public static String getBrand2() {
        try {
            Object result = getData(1002);
            if (result instanceof String) {
                return (String) result;
            }
            CacheSizeTask.logWarn("JCommonHelper", "getBrand() returned non-String object: " + result);
            return "";
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in getBrand: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Data id 1014 through getData, with the same "" fallback.
     */
    public static String getOsVersionName2() {
        try {
            Object result = getData(1014);
            if (result instanceof String) {
                return (String) result;
            }
            CacheSizeTask.logWarn("JCommonHelper", "getOsVersionName() returned non-String object: " + result);
            return "";
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in getOsVersionName: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Data id 1019 through getData, with the same "" fallback.
     */
    public static String getRomVersion2() {
        try {
            Object result = getData(1019);
            if (result instanceof String) {
                return (String) result;
            }
            CacheSizeTask.logWarn("JCommonHelper", "getRomVersion() returned non-String object: " + result);
            return "";
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in getRomVersion: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Sends data id 1013 with the extra true argument through getDataWithFlag; getModelRaw sends
     * the same id without it. The flag is the only difference in what reaches the dispatcher.
     */
    public static String getModel2() {
        try {
            Object result = getDataWithFlag(1013, true);
            if (result instanceof String) {
                return (String) result;
            }
            CacheSizeTask.logWarn("JCommonHelper", "getModel() returned non-String object: " + result);
            return "";
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in getModel: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Data id 1013 with no flag argument, the counterpart of getModel2.
     */
    public static String getModelRaw() {
        try {
            Object result = getData(1013);
            if (result instanceof String) {
                return (String) result;
            }
            CacheSizeTask.logWarn("JCommonHelper", "getModel() returned non-String object: " + result);
            return "";
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in getModel: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Data id 1007 through getData; "" for any non-String reply.
     */
    public static String getFingerprint2() {
        try {
            Object result = getData(1007);
            if (result instanceof String) {
                return (String) result;
            }
            CacheSizeTask.logWarn("JCommonHelper", "getFingerprint() returned non-String object: " + result);
            return "";
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in getFingerprint: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Data id 1009 through getData; "" for any non-String reply.
     */
    public static String getLanguage2() {
        try {
            Object result = getData(1009);
            if (result instanceof String) {
                return (String) result;
            }
            CacheSizeTask.logWarn("JCommonHelper", "getLanguage() returned non-String object: " + result);
            return "";
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in getLanguage: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Data id 1026 through getData; "" for any non-String reply.
     */
    public static String getTimeZone2() {
        try {
            Object result = getData(1026);
            if (result instanceof String) {
                return (String) result;
            }
            CacheSizeTask.logWarn("JCommonHelper", "getTimeZone() returned non-String object: " + result);
            return "";
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in getTimeZone: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Data id 2001 without the flag; DefaultDataCollectorApi.getBaseBand3 calls this when
     * configControl is true.
     */
    public static String getBaseBand2() {
        try {
            Object result = getData(2001);
            if (result instanceof String) {
                return (String) result;
            }
            CacheSizeTask.logWarn("JCommonHelper", "getBaseBand() returned non-String object: " + result);
            return "";
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in getBaseBand: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Data id 1010 through getData; "" for any non-String reply.
     */
    public static String getMac2() {
        try {
            Object result = getData(1010);
            if (result instanceof String) {
                return (String) result;
            }
            CacheSizeTask.logWarn("JCommonHelper", "getMac() returned non-String object: " + result);
            return "";
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in getMac: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Data id 1011 without the flag; getManufacturerApi2 requests the same id with the flag set.
     */
    public static String getManufacturer2() {
        try {
            Object result = getData(1011);
            if (result instanceof String) {
                return (String) result;
            }
            CacheSizeTask.logWarn("JCommonHelper", "getManufacturer() returned non-String object: " + result);
            return "";
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in getManufacturer: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Data id 1001 without the flag; this is the configControl-true path of
     * DefaultDataCollectorApi.getAndroidId3.
     */
    public static String getAndroidId2() {
        try {
            Object result = getData(1001);
            if (result instanceof String) {
                return (String) result;
            }
            CacheSizeTask.logWarn("JCommonHelper", "getAndroidId() returned non-String object: " + result);
            return "";
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in getAndroidId: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Data id 1608 through getData; "" for any non-String reply.
     */
    public static String getLocalSsid2() {
        try {
            Object result = getData(1608);
            if (result instanceof String) {
                return (String) result;
            }
            CacheSizeTask.logWarn("JCommonHelper", "getLocalSsid() returned non-String object: " + result);
            return "";
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in getLocalSsid: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Data id 1601 through getData; "" for any non-String reply.
     */
    public static String getLocalBssid2() {
        try {
            Object result = getData(1601);
            if (result instanceof String) {
                return (String) result;
            }
            CacheSizeTask.logWarn("JCommonHelper", "getLocalBssid() returned non-String object: " + result);
            return "";
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in getLocalBssid: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Data id 1017 without the flag; falls back to "0*0" on a non-String reply or an error, the
     * same default fetchResolution uses.
     */
    public static String getResolution() {
        try {
            Object result = getData(1017);
            if (result instanceof String) {
                return (String) result;
            }
            CacheSizeTask.logWarn("JCommonHelper", "getResolutione() returned non-String object: " + result);
            return "0*0";
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in getResolutione: "), "JCommonHelper");
        }
        return "0*0";
    }

    /**
     * Data id 1020; the fallback is the string "0", not "".
     */
    public static String getScreenSize2() {
        try {
            Object result = getData(1020);
            if (result instanceof String) {
                return (String) result;
            }
            CacheSizeTask.logWarn("JCommonHelper", "getScreenSize() returned non-String object: " + result);
            return "0";
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in getScreenSize: "), "JCommonHelper");
        }
        return "0";
    }

    /**
     * Data id 1504; only a String reply is returned, so a numeric reply falls through to
     * defaultValue.
     */
    public static String getNetworkTypeOr(String defaultValue) {
        try {
            Object result = getData(1504);
            if (result instanceof String) {
                return (String) result;
            }
            CacheSizeTask.logWarn("JCommonHelper", "getIntNetworkType() returned non-Integer object: " + result);
            return defaultValue;
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in getIntNetworkType: "), "JCommonHelper");
        }
        return defaultValue;
    }

    // No-op.
    public static void ignore(String value) {

    }

    /**
     * Convenience form of getNetworkOperatorOr with "" as the fallback.
     */
    public static String getNetworkOperatorDefault() {
        return getNetworkOperatorOr("");
    }

    /**
     * Data id 1506; returns the String reply or the caller's defaultValue.
     */
    public static String getNetworkOperatorOr(String defaultValue) {
        try {
            Object result = getData(1506);
            if (result instanceof String) {
                return (String) result;
            }
            CacheSizeTask.logWarn("JCommonHelper", "getNetworkOperator() returned non-String object: " + result);
            return defaultValue;
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in getNetworkOperator: "), "JCommonHelper");
        }
        return defaultValue;
    }

    /**
     * Uses -1 as the fallback, the same value returned when the device is not charging, so callers
     * cannot tell the two cases apart.
     */
    public static int getChargedStatusDefault() {
        return getChargedStatus2(-1);
    }

    /**
     * Action 27 is expected to reply with a JSONObject. If "isCharging" is false or missing, -1 is
     * returned no matter what defaultValue is; otherwise "plugged" is returned, or -1 if that key
     * is absent. For example, {"isCharging":true,"plugged":2} gives 2 and {"plugged":2} gives -1.
     * Only a reply that is not a JSONObject, or an error, yields defaultValue.
     */
    public static int getChargedStatus2(int defaultValue) {
        try {
            Object result = ActionBridge.dispatchEvent(27, null, null);
            if (result instanceof JSONObject) {
                JSONObject status = (JSONObject) result;
                // optBoolean treats a missing or non-boolean "isCharging" as false, so such
                // replies land in the not-charging branch.
                if (!status.optBoolean("isCharging")) {
                    return -1;
                }
                return status.optInt("plugged", -1);
            }
            CacheSizeTask.logWarn("JCommonHelper", "getChargedStatus() returned non-Integer object: " + result);
            return defaultValue;
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in getChargedStatus: "), "JCommonHelper");
        }
        return defaultValue;
    }


    /**
     * Data id 1900 through getData; "" for any non-String reply.
     */
    public static String getOaid2() {
        try {
            Object result = getData(1900);
            if (result instanceof String) {
                return (String) result;
            }
            CacheSizeTask.logWarn("JCommonHelper", "getOaid() returned non-String object: " + result);
            return "";
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in getOaid: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Data id 1901 through getData; "" for any non-String reply.
     */
    public static String getGaid2() {
        try {
            Object result = getData(1901);
            if (result instanceof String) {
                return (String) result;
            }
            CacheSizeTask.logWarn("JCommonHelper", "getGaid() returned non-String object: " + result);
            return "";
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in getGaid: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Data id 1011 with the flag set, unlike getManufacturer2.
     */
    public static String getManufacturerApi2() {
        try {
            Object result = getDataWithFlag(1011, true);
            if (result instanceof String) {
                return (String) result;
            }
            CacheSizeTask.logWarn("JCommonHelper", "getManufacturerApi() returned non-String object: " + result);
            return "";
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in getManufacturerApi: "), "JCommonHelper");
        }
        return "";
    }

    /**
     * Data id 2500 must come back as a Boolean; null, any other type or an error all give false,
     * and the catch returns directly instead of falling through.
     */
    public static boolean isRooted() {
        try {
            Object result = getData(2500);
            if (result instanceof Boolean) {
                return ((Boolean) result).booleanValue();
            }
            CacheSizeTask.logWarn("JCommonHelper", "getRootState() returned non-Boolean object: " + result);
            return false;
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in getRootState: "), "JCommonHelper");
            return false;
        }
    }

    /**
     * An empty or null app key returns before the flag is touched, so a later call with a valid
     * key can still initialize. Once compareAndSet succeeds, the flag stays true even if
     * registration or sending fails, because both of those catch their own errors and are not
     * retried.
     */
    public static void initServerConfig(Context context) {
        try {
            CacheSizeTask.logDebug("JCommonHelper", "initServerConfig");
            String appKey = AuditStatus.getAppKey(context);
            if (TextUtils.isEmpty(appKey)) {
                CacheSizeTask.logWarn("JCommonHelper", "initServerConfig appKey: " + appKey);
                return;
            }

            // compareAndSet lets only one thread through even when several call at once, so
            // DataCallback is registered a single time and action 10 is sent a single time.
            if (initialized.compareAndSet(false, true)) {
                addCallback(new DataCallback());

                // The callback is registered before action 10 is sent, so it is already in place
                // for anything the dispatcher delivers while handling the setup call.
                sendServerConfig(context, appKey,  SdkVersion.versionName, SdkVersion.versionCode);
            }


        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in initServerConfig: "), "JCommonHelper");
        }
    }

    /**
     * Packs the app key and SDK version name and code under the keys "appKey", "jversion_name" and
     * "jversion", then sends action 10 through the context-taking dispatch.
     */
    private static void sendServerConfig(Context context, String appKey,
                                         String jgSdkVersion, int jgSdkVersionCode) {
        try {
            CacheSizeTask.logDebug("JCommonHelper", "initServerConfig imp");
            Bundle bundle = new Bundle();
            bundle.putString("appKey", appKey);
            bundle.putString("jversion_name", jgSdkVersion);
            bundle.putInt("jversion", jgSdkVersionCode);
            ActionBridge.dispatchEventWithContext(context,10, null, bundle);
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in init: "), "JCommonHelper");
        }
    }

    /**
     * Forwards the caller's Bundle unchanged as action 11; the other sync methods send action 11
     * with a one-key Bundle they build themselves.
     */
    public static void syncUserConfig(Bundle bundle) {
        try {
            CacheSizeTask.logDebug("JCommonHelper", "syncUserConfig");
            ActionBridge.dispatchEvent(11, null, bundle);
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in syncUserConfig: "), "JCommonHelper");
        }
    }

    /**
     * Wraps ActionBridge.registerCallback so that a failed registration is logged and does not
     * stop initServerConfig.
     */
    private static void addCallback(Callback callback) {
        try {
            ActionBridge.registerCallback(callback);
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in addCallback: "), "JCommonHelper");
        }
    }

    /**
     * Sends a one-key Bundle under channelKey as action 11; a null channel is placed in the Bundle
     * as is.
     */
    public static void syncChannel(String channel) {
        try {
            CacheSizeTask.logDebug("JCommonHelper", "syncChannel");
            Bundle bundle = new Bundle();
            bundle.putString(channelKey, channel);
            ActionBridge.dispatchEvent(11, null, bundle);
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in syncChannel: "), "JCommonHelper");
        }
    }

    /**
     * Action 11 with a single boolean under "auth"; unlike the neighbouring sync methods it writes
     * no debug log.
     */
    public static void syncAuthState(boolean isAuth) {
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean("auth", isAuth);

            ActionBridge.dispatchEvent(11, null, bundle);
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in syncAuthState: "), "JCommonHelper");

        }
    }

    /**
     * Action 11 with a single boolean under "connected".
     */
    public static void syncConnectedState(boolean isConnected) {
        try {
            CacheSizeTask.logDebug("JCommonHelper", "syncConnectedState");
            Bundle bundle = new Bundle();
            bundle.putBoolean("connected", isConnected);
            ActionBridge.dispatchEvent(11, null, bundle);
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in syncConnectedState: "), "JCommonHelper");
        }
    }

    /**
     * Action 11 with a single boolean under "isForeground".
     */
    public static void syncForegroundState(boolean isForeground) {
        try {
            CacheSizeTask.logDebug("JCommonHelper", "syncForegroundState");
            Bundle bundle = new Bundle();
            bundle.putBoolean("isForeground", isForeground);
            ActionBridge.dispatchEvent(11, null, bundle);
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in syncForegroundState: "), "JCommonHelper");

        }
    }

    /**
     * Action 11 with a single int under "init_state".
     */
    public static void syncInitState(int state) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("init_state", state);
            ActionBridge.dispatchEvent(11, null, bundle);
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in syncInitState: "), "JCommonHelper");
        }
    }

    /**
     * Sends action 13; the argument named uid is stored under the key "serverTime".
     */
    public static void onLogin(long uid) {
        try {
            CacheSizeTask.logDebug("JCommonHelper", "onLogin");
            Bundle bundle = new Bundle();
            bundle.putLong("serverTime", uid);
            ActionBridge.dispatchEvent(13, null, bundle);
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in onLogin: "), "JCommonHelper");
        }
    }

    /**
     * Sends action 12. The Bundle keys do not follow the parameter names: uid goes under "uid",
     * appId under "regId", and regId under "password".
     */
    public static void onRegister(long uid, String regId, String appId) {
        try {
            CacheSizeTask.logDebug("JCommonHelper", "onRegister");
            Bundle bundle = new Bundle();
            bundle.putLong("uid", uid);
            bundle.putString("regId", appId);
            bundle.putString("password", regId);
            ActionBridge.dispatchEvent(12, null, bundle);
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in onRegister: "), "JCommonHelper");
        }
    }

    /**
     * Action 19 with one extra argument, false; a Bundle reply is returned, and anything else
     * gives null, so callers must handle null.
     */
    public static Bundle getGps2() {
        try {
            Object result = ActionBridge.dispatchEvent(19, null, null, false);
            if (result instanceof Bundle) {
                return (Bundle) result;
            }
            CacheSizeTask.logWarn("JCommonHelper", "getGps() returned non-Bundle object: " + result);
            return null;
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in getGps: "), "JCommonHelper");
        }
        return null;
    }

    /**
     * Forwards the caller's Bundle as action 15 and ignores any reply.
     */
    public static void sendInitInfo(Bundle bundle) {
        try {
            CacheSizeTask.logDebug("JCommonHelper", "si");
            ActionBridge.dispatchEvent(15, null, bundle);
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in si: "), "JCommonHelper");
        }
    }

    /**
     * Forwards the caller's Bundle as action 16 and ignores any reply.
     */
    public static void sendCmd(Bundle bundle) {
        try {
            CacheSizeTask.logDebug("JCommonHelper", "cm");
            ActionBridge.dispatchEvent(16, null, bundle);
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in cm: "), "JCommonHelper");
        }
    }

    /**
     * The args array is passed straight on as the varargs array, so the dispatcher receives the
     * same elements rather than a single nested array. The reply is returned untyped, and null is
     * returned on error.
     */
    public static Object invokeAction(Bundle bundle, Object... args) {
        try {
            return ActionBridge.dispatchEvent(26, null, bundle, args);
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in sendAction: "), "JCommonHelper");
            return null;
        }
    }

    /**
     * The only caller that uses the flag slot: eventName goes through as the flag string with
     * action 25.
     */
    public static void sendEvent(String eventName, Bundle extras) {
        try {
            ActionBridge.dispatchEvent(25, eventName, extras);
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in sendAction: "), "JCommonHelper");
        }
    }

    /**
     * Asks action 14 for data id 1022 and accepts only a JSONArray; null, any other type or an
     * error all give null.
     */
    public static JSONArray getActionArray() {
        try {
            Object result = ActionBridge.dispatchEvent(14, null, null, 1022);
            if (result == null) {
                return null;
            }
            if (result instanceof JSONArray) {
                return (JSONArray) result;
            }
            return null;
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in sendAction: "), "JCommonHelper");
            return null;
        }
    }

    /**
     * Same as isConfigEnabledBasic(flag, true).
     */
    public static boolean isConfigOn(int flag) {
        return isConfigEnabledBasic(flag, true);
    }

    /**
     * Identical behaviour to isConfigOn; both pass checkUser as true.
     */
    public static boolean isConfigEnabledById(int dataId) {
        return isConfigEnabledBasic(dataId, true);
    }


    /**
     * Fixes checkRegister and ignoreForeground to true and both method checks to false; only
     * checkUser comes from the caller.
     */
    public static boolean isConfigEnabledWithUser(int dataId, boolean checkUser) {
        return isConfigEnableFull(dataId, checkUser, true, true, false, false);
    }

    /**
     * Like isConfigEnabledWithUser but with ignoreForeground false, so only the register check is
     * fixed on.
     */
    public static boolean isConfigEnabledBasic(int dataId, boolean checkUser) {
        return isConfigEnableFull(dataId, checkUser, true, false, false, false);
    }

    /**
     * Sends action 18 with the six values in a fixed order: id, user, register, foreground,
     * frequency, count. Reordering the parameters changes what the dispatcher receives. The result
     * fails closed, so a non-Boolean reply or any exception gives false; on an exception only its
     * message is logged, as a warning, not the full trace.
     */
    @SuppressLint({"DefaultLocale"})
    public static boolean isConfigEnableFull(int dataId, boolean checkUser, boolean checkRegister,
                                             boolean ignoreForeground, boolean checkMethodFrq, boolean checkMethodCount) {
        try {
            // String.format uses the default locale, which is what the DefaultLocale lint
            // suppression covers; the string goes only into a debug log.
            CacheSizeTask.logDebug("JCommonHelper", String.format(
                    "Checking isConfigEnable, params: configId=%d, useUserConfig=%b, useRegisterPro=%b, " +
                            "useForeground=%b, useMethodFrq=%b, useMethodCount=%b",
                    dataId, checkUser, checkRegister, ignoreForeground, checkMethodFrq, checkMethodCount));
            Object result = ActionBridge.dispatchEvent(
                    18, null, null,
                    dataId, checkUser, checkRegister, ignoreForeground, checkMethodFrq, checkMethodCount);
            if (result instanceof Boolean) {
                CacheSizeTask.logDebug("JCommonHelper", "isConfigEnable result: " + result);
                return (boolean) ((Boolean) result);
            } else {
                CacheSizeTask.logWarn("JCommonHelper", "isConfigEnable returned non-Boolean: " + result);
                return false;
            }

        } catch (Throwable th) {
            CacheSizeTask.logWarn("JCommonHelper", String.format(
                    "Exception in isConfigEnable (configId=%d): %s",
                    dataId, th.getMessage()));
            return false;
        }
    }

    /**
     * The cast is unchecked, so the list elements are never verified; a non-String element would
     * raise ClassCastException only when a caller reads it. A reply that is not a List gives null.
     */
    @SuppressWarnings("unchecked")
    public static List<String> getAppPackageNames2() {
        try {
            Object result = ActionBridge.dispatchEvent(20, null, null);
            if (result instanceof List) {
                return (List<String>) result;
            }
            CacheSizeTask.logWarn("JCommonHelper", "getAppPackageNames() returned non-List object: " + result);
            return null;
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in getAppPackageNames: "), "JCommonHelper");
        }
        return null;
    }

    /**
     * Calls getAppList with filterSystem set to false.
     */
    public static List<String> getAppListFiltered(int data) {
        return getAppList(false, data);
    }

    /**
     * Action 22 with filterSystem and data as the two arguments; a List reply is returned as a raw
     * List, and null or any other type gives null.
     */
    public static List<String> getAppList(boolean filterSystem, int data) {
        try {
            Object result = ActionBridge.dispatchEvent(22, null, null, filterSystem, data);
            if (result == null) {
                return null;
            }
            if (result instanceof List) {
                return (List) result;
            }
            return null;
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in getAppList: "), "JCommonHelper");
            return null;
        }
    }

    /**
     * Calls getDeviceInfo2 with includeLocation set to false.
     */
    public static JSONObject getDeviceInfoDefault() {
        return getDeviceInfo2(false);
    }

    /**
     * Action 21 with includeLocation as the single argument. A JSONObject reply is logged in full
     * at debug level and returned; any other reply gives null.
     */
    public static JSONObject getDeviceInfo2(boolean includeLocation) {
        try {
            Object result = ActionBridge.dispatchEvent(21, null, null, includeLocation);
            if (result instanceof JSONObject) {
                CacheSizeTask.logDebug("JCommonHelper", "getDeviceInfo: " + result);
                return (JSONObject) result;
            }
            CacheSizeTask.logWarn("JCommonHelper", "getDeviceInfo() returned non-JSONObject object: " + result);
            return null;
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in getDeviceInfo: "), "JCommonHelper");
        }
        return null;
    }

    /**
     * Data id 1029 is expected to come back as a JSONObject rather than a String; any other reply
     * gives null.
     */
    public static JSONObject getNcidBox2() {
        try {
            Object result = getData(1029);
            if (result instanceof JSONObject) {
                return (JSONObject) result;
            }
            CacheSizeTask.logWarn("JCommonHelper", "getNcidBox() returned non-JSONObject object: " + result);
            return null;
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in getNcidBox: "), "JCommonHelper");
        }
        return null;
    }

    /**
     * Shared entry point for the plain getters: action 14 with one data id. Errors are logged and
     * turned into null, which the typed getters then treat as a wrong-type reply.
     */
    public static Object getData(int data) {
        try {
            return ActionBridge.dispatchEvent(14, null, null, data);
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in getData: "), "JCommonHelper");
        }
        return null;
    }

    /**
     * Like getData but appends the boolean, so the dispatcher receives two arguments; getModel2,
     * getManufacturerApi2 and the DefaultDataCollectorApi fetch helpers call it with true.
     */
    public static Object getDataWithFlag(int data, boolean flag) {
        try {
            return ActionBridge.dispatchEvent(14, null, null, data, flag);
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in getData: "), "JCommonHelper");
        }
        return null;
    }

    /**
     * A null reply passes the cast and is returned as null. A reply of any other type throws
     * ClassCastException, which is caught, so null is returned and the debug log of the reply is
     * skipped.
     */
    public static JSONObject getConfig(int flag) {
        JSONObject data = null;
        try {
            Object result = ActionBridge.dispatchEvent(24, null, null, flag);
            data = (JSONObject) result;
            CacheSizeTask.logDebug("JCommonHelper", "getConfig: " + result);
        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in getConfig: "), "JCommonHelper");
        }
        return data;
    }

    /**
     * Action 17 with the package name and perm value. As in getConfig, null passes the cast, while
     * a reply that is not a PackageInfo is caught as ClassCastException and gives null.
     */
    public static PackageInfo getPackageInfo(String packageName, int perm) {
        try {
            Object result = ActionBridge.dispatchEvent(17, null, null, packageName, perm);
            return (PackageInfo) result;

        } catch (Throwable th) {
            StringUtils.logException(th, new StringBuilder("Exception in getPackageInfo: "), "JCommonHelper");
        }
        return null;
    }
}
