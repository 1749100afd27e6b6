/*
 * Reads the battery state from the BATTERY_CHANGED intent, turns its extras into a BatteryInfo and
 * caches the result for five seconds. getBatteryInfo is the entry point: on a cache miss it calls
 * fetchBatteryInfo, which gets the intent and hands it to populateBatteryInfo, which uses
 * mapBatteryStatus. The two cache fields are static and shared by all callers.
 */
package cn.jiguang.commons.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.composables.StringUtils;

import cn.jiguang.commons.log.Logger2;
import cn.jiguang.commons.model.BatteryInfo;

public abstract class BatteryUtils {
    /**
     * Holds the last result, including the unpopulated BatteryInfo returned on failure, so a
     * failed read is also served for up to five seconds.
     */
    private static volatile BatteryInfo batteryCache;
    private static volatile long cacheTime;

    /**
     * Maps BatteryManager status codes onto this code's scale: 1 (unknown) becomes 0, 3 or 4
     * (discharging, not charging) become 1, 2 (charging) stays 2, 5 (full) becomes 3, and anything
     * else becomes -1.
     */
    private static int mapBatteryStatus(int status) {
        return status == 1
                ? 0
                : status == 2
                        ? 2
                        : (status == 3 || status == 4) ? 1 : status == 5 ? 3 : -1;
    }

    /**
     * Every path returns the BatteryInfo created first, so callers always get a non-null object.
     * It is filled in only when a context and the status intent were both obtained.
     */
    private static BatteryInfo fetchBatteryInfo() {
        BatteryInfo battery = new BatteryInfo();
        try {
            Context context = ConversationInsertAdapter.getContext();
            if (context == null) {
                Logger2.warn("BatteryUtils", "Context null, cannot get battery info");
                return battery;
            }
            // 创建 BATTERY_CHANGED intent filter
            IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
            Intent batteryStatus = AddFriendUiState.registerReceiver(context, null, filter, false);
            if (batteryStatus == null) {
                Logger2.warn("BatteryUtils", "Failed to get battery status intent");
                return battery;
            }
            populateBatteryInfo(batteryStatus, battery);
            return battery;
        } catch (Exception e) {
            StringUtils.logVerbose(
                    e, new StringBuilder("Error fetching battery info: "), "BatteryUtils");
            return battery;
        }
    }

    private static void populateBatteryInfo(Intent batteryStatus, BatteryInfo battery) {
        int level = batteryStatus.getIntExtra("level", -1);
        int scale = batteryStatus.getIntExtra("scale", -1);
        // Rounds to the nearest percent, e.g. level 37 with scale 50 gives round(74.0) = 74. A
        // missing extra or a non-positive scale yields -1 instead of dividing by zero.
        battery.level =
                level == -1 || scale == -1 || scale <= 0
                        ? -1
                        : Math.round(100.0f * level / scale);
        battery.scale = scale;
        int status = batteryStatus.getIntExtra("status", -1);
        battery.status = mapBatteryStatus(status);
        int temperature = batteryStatus.getIntExtra("temperature", -1);
        battery.temperature = temperature == -1 ? -1 : temperature;
        int voltage = batteryStatus.getIntExtra("voltage", -1);
        battery.voltage = voltage == -1 ? -1 : voltage;
        // Uses the raw status, so a full battery (5) also counts as charging.
        battery.isCharging = status == 2 || status == 5;
        int plugged = batteryStatus.getIntExtra("plugged", -1);
        // Plugged values 1, 2 and 4 are AC, USB and wireless; the raw value is kept in pluggedType
        // even when it is -1.
        battery.isPlugged = plugged == 1 || plugged == 2 || plugged == 4;
        battery.pluggedType = plugged;
    }

    public static BatteryInfo getBatteryInfo() {
        // 缓存 5 秒
        long currentTime = System.currentTimeMillis();
        // Serves the cached object for 5000 ms after it was stored. For example, a read at t=1000
        // is reused until t=5999 and refetched at t=6000. The same instance is handed to every
        // caller in that window.
        if (batteryCache != null && currentTime - cacheTime < 5000L) {
            return batteryCache;
        }
        BatteryInfo battery = batteryCache = fetchBatteryInfo();
        cacheTime = currentTime;
        return battery;
    }
}
