/*
 * Runs one blocking Bluetooth collection pass through a process-wide singleton and delivers the
 * outcome to a ScanCallback. startScan guards the pass with an atomic flag and checks that the
 * adapter is enabled. It then combines runtime permissions, the SDK level and four
 * DataCollectionController switches into a decision for each source. Bonded and connected devices
 * are collected through the profile helper, and the pass waits up to 30 seconds for BLE and
 * classic scan results. The helper gathers everything and builds the BleInfo passed to onResult.
 * Once a pass enters its try block, releaseResources runs in finally, so each pass starts from
 * fresh profile state.
 */
package cn.jiguang.commons.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;

import app.composables.StringUtils;

import cn.jiguang.commons.bean.BleInfo;
import cn.jiguang.commons.bluetooth.BleScanner;
import cn.jiguang.commons.bluetooth.BluetoothProfileHelper;
import cn.jiguang.commons.bluetooth.BluetoothProfileManager;
import cn.jiguang.commons.bluetooth.ScanCallback;
import cn.jiguang.commons.collect.DataCollectionController;
import cn.jiguang.commons.log.Logger2;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class BluetoothUtils {
    /**
     * Stops passes from overlapping. compareAndSet sets it at the start of startScan, and it is
     * cleared on each exit of a pass that set it.
     */
    private final AtomicBoolean scanning = new AtomicBoolean(false);
    /**
     * Resolved once, in the constructor. If no context was available then, it stays null for the
     * life of the singleton, so every adapter lookup yields null and every pass fails its
     * prerequisites.
     */
    private final BluetoothManager bluetoothManager;
    private final BluetoothProfileManager profileManager;
    private final BluetoothProfileHelper profileHelper;
    private final BleScanner scanner;
    /**
     * True once profileManager.init has succeeded. initProfiles skips re-initialising while it is
     * set, and releaseResources clears it after each pass.
     */
    private volatile boolean profileReady = false;

    private BluetoothUtils() {
        Context context = ConversationInsertAdapter.getContext();
        bluetoothManager =
                context != null
                        ? (BluetoothManager) context.getSystemService("bluetooth")
                        : null;
        profileManager = new BluetoothProfileManager();
        profileHelper = new BluetoothProfileHelper(profileManager);
        scanner = new BleScanner();
    }

    private boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter == null) {
            Logger2.warn("BluetoothUtils", "bluetooth adapter is null");
            return false;
        }
        if (!adapter.isEnabled()) {
            Logger2.warn("BluetoothUtils", "bluetooth is not enabled");
            return false;
        }
        return true;
    }

    private BluetoothAdapter getBluetoothAdapter() {
        return bluetoothManager != null ? bluetoothManager.getAdapter() : null;
    }

    /**
     * Initialises the profile manager at most once per pass. A missing context or adapter, or a
     * thrown exception, leaves profileReady false but does not stop the pass, so bonded and
     * connected collection still run.
     */
    private void initProfiles(BluetoothAdapter adapter) {
        if (profileReady) {
            return;
        }
        try {
            Context context = ConversationInsertAdapter.getContext();
            if (adapter != null && context != null) {
                profileManager.init(context, adapter);
                profileReady = true;
                Logger2.info("BluetoothUtils", "profile manager initialized");
            }
        } catch (SecurityException e) {
            Logger2.warn("BluetoothUtils", "init profile failed:perm:" + e.getMessage());
        } catch (Exception e) {
            StringUtils.logError(e, new StringBuilder("init profile failed:"), "BluetoothUtils");
        }
    }

    /**
     * On API 31 and above only the BLUETOOTH_SCAN grant counts. Below that, the legacy grant (the
     * caller passes BLUETOOTH combined with BLUETOOTH_ADMIN) must be held together with location
     * permission. checkBlePermission applies the same rule.
     */
    private boolean checkScanPermission(
            boolean btAdmin, boolean location, boolean btScanAll) {
        return Build.VERSION.SDK_INT >= 31 ? btScanAll : btAdmin && location;
    }

    /**
     * On API 31 and above only BLUETOOTH_CONNECT counts; below that, only the combined BLUETOOTH
     * and BLUETOOTH_ADMIN flag passed in as btAdmin.
     */
    private boolean checkClassicPermission(boolean btAdmin, boolean btConnect) {
        return Build.VERSION.SDK_INT >= 31 ? btConnect : btAdmin;
    }

    private boolean checkBlePermission(
            boolean btAdmin, boolean location, boolean btScan) {
        return Build.VERSION.SDK_INT >= 31 ? btScan : btAdmin && location;
    }

    private boolean hasBleFeature() {
        Context ctx = ConversationInsertAdapter.getContext();
        if (ctx == null) {
            return false;
        }
        return ctx.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le");
    }

    private void logPermissionState(
            boolean btPerm,
            boolean btAdmin,
            boolean location,
            boolean btScanPerm,
            boolean btConnectPerm) {
        Logger2.info(
                "BluetoothUtils",
                "permission state: bt="
                        + btPerm
                        + ", btAdmin="
                        + btAdmin
                        + ", location="
                        + location
                        + ", btScan="
                        + btScanPerm
                        + ", btConnect="
                        + btConnectPerm
                        + ", sdk="
                        + Build.VERSION.SDK_INT);
    }

    private void logSourceState(String name, boolean enabled, int configKey) {
        Logger2.info(
                "BluetoothUtils",
                "source " + name + " enabled=" + enabled + ", configId=" + configKey);
    }

    public void startScan(ScanCallback callback, boolean forceEnabled) {
        // A concurrent second call returns here without invoking the callback, so a caller waiting
        // on that callback hears nothing for this call.
        if (!scanning.compareAndSet(false, true)) {
            Logger2.warn("BluetoothUtils", "ble collecting, skip");
            return;
        }
        Logger2.info("BluetoothUtils", "============= START BLUETOOTH SCAN =============");
        // This check runs before the try block, so releaseResources does not run on this path and
        // the flag has to be cleared by hand before reporting the error.
        if (!isBluetoothEnabled()) {
            Logger2.info("BluetoothUtils", "prerequisites check failed");
            scanning.set(false);
            if (callback != null) {
                callback.onError("prerequisites check failed");
            }
            return;
        }

        BluetoothAdapter adapter = null;
        try {
            adapter = getBluetoothAdapter();
            if (adapter == null) {
                Logger2.warn("BluetoothUtils", "bluetooth adapter is null");
                if (callback != null) {
                    callback.onError("bluetooth adapter is null");
                }
                // Returns inside the try still go through the finally block, which releases
                // resources and clears the scanning flag.
                return;
            }

            boolean hasBtPerm = DialogContentLambda2.hasBluetoothPermission();
            boolean hasBtAdminPerm = DialogContentLambda2.hasBluetoothAdminPermission();
            boolean hasLocationPerm = DialogContentLambda2.hasLocationPermission();
            // The short-circuit forces this to false below API 31; the check helpers ignore it
            // there anyway.
            boolean hasBtScanPerm =
                    Build.VERSION.SDK_INT >= 31
                            && DialogContentLambda2.hasPermission(
                                    "android.permission.BLUETOOTH_SCAN");
            boolean hasBtConnectPerm =
                    Build.VERSION.SDK_INT >= 31
                            && DialogContentLambda2.hasPermission(
                                    "android.permission.BLUETOOTH_CONNECT");
            boolean hasClassicPerm = hasBtPerm && hasBtAdminPerm;

            // Debug: log perm state
            logPermissionState(
                    hasBtPerm,
                    hasBtAdminPerm,
                    hasLocationPerm,
                    hasBtScanPerm,
                    hasBtConnectPerm);

            // Config check
            boolean pref11 =
                    DataCollectionController.getInstance().isEnabled(2403, forceEnabled);
            // Each source has its own switch: pref11 (key 2403) drives bonded devices, pref12
            // (2404) connected devices, pref13 (2401) BLE scanning and pref14 (2402) classic
            // scanning. forceEnabled is passed through unchanged.
            boolean pref12 =
                    DataCollectionController.getInstance().isEnabled(2404, forceEnabled);
            boolean pref13 =
                    DataCollectionController.getInstance().isEnabled(2401, forceEnabled);
            boolean pref14 =
                    DataCollectionController.getInstance().isEnabled(2402, forceEnabled);

            // Aggregate check: config && perm && feature
            boolean enableBonded =
                    pref11 && checkClassicPermission(hasClassicPerm, hasBtConnectPerm);
            boolean enableConnected =
                    pref12 && checkClassicPermission(hasClassicPerm, hasBtConnectPerm);
            // Example on API 33 with BLUETOOTH_SCAN granted, BLUETOOTH_CONNECT denied and all four
            // switches on: bonded and connected are false, classic is true, and BLE is true only
            // if the device reports the bluetooth_le feature.
            boolean enableBle =
                    pref13
                            && checkBlePermission(
                                    hasClassicPerm, hasLocationPerm, hasBtScanPerm)
                            && hasBleFeature();
            boolean enableClassic =
                    pref14
                            && checkScanPermission(
                                    hasClassicPerm, hasLocationPerm, hasBtScanPerm);

            logSourceState("bonded", enableBonded, 2403);
            logSourceState("connected", enableConnected, 2404);
            logSourceState("ble_scan", enableBle, 2401);
            logSourceState("classic_scan", enableClassic, 2402);

            // The pass stops only when no source is left. Any single enabled source is enough to
            // go on, including a scan-only pass with no profile work.
            if (!(enableBonded || enableConnected || enableBle || enableClassic)) {
                Logger2.warn(
                        "BluetoothUtils", "all bluetooth sources disabled by config or permission");
                if (callback != null) {
                    callback.onError("all bluetooth sources disabled");
                }
                return;
            }

            // Init profile for bonded/connected
            if (enableBonded || enableConnected) {
                // Only the bonded and connected sources need profiles; scanning alone does not
                // initialise them.
                initProfiles(adapter);
            }

            // ==== Collection phase ====
            profileHelper.reset();

            // The helper was reset just above, so nothing from an earlier pass reaches this
            // BleInfo. Bonded and connected lists are gathered synchronously, before any scan
            // starts.
            if (enableBonded) {
                profileHelper.collectBondedDevices(adapter);
            }

            if (enableConnected && bluetoothManager != null) {
                profileHelper.collectConnectedDevices(bluetoothManager);
            }

            // BLE/Classic scan
            if (scanner.startScan(adapter, 30000L, enableBle, enableClassic)) {
                // awaitResults gets the same 30-second window as the scan. On a timeout the scan
                // is stopped here, and whatever arrived so far is still processed.
                if (!scanner.awaitResults(30000L)) {
                    Logger2.warn("BluetoothUtils", "scan wait timeout");
                    scanner.stopScan(adapter);
                }
                // Process
                ConcurrentLinkedQueue results = scanner.getResults();
                // The count is read before iterating, so it is the queue size at that moment.
                // Results go to the helper one at a time, in queue order.
                int resultCount = results.size();
                Iterator iter = results.iterator();
                while (iter.hasNext()) {
                    profileHelper.addResult(iter.next());
                }
                Logger2.info(
                        "BluetoothUtils",
                        "processed " + resultCount + " results, " + profileHelper.getSummary());
            } else {
                // When the scan cannot start, the pass ends with an error even if bonded or
                // connected devices were already collected, and that data is not delivered.
                Logger2.warn("BluetoothUtils", "start scan failed");
                if (callback != null) {
                    callback.onError("start scan failed");
                }
                return;
            }

            // Built from everything the helper gathered during this pass, after all enabled
            // sources have finished.
            BleInfo bleInfo = profileHelper.buildBleInfo(adapter);
            if (callback != null) {
                callback.onResult(bleInfo);
            }
        } catch (Exception e) {
            Logger2.warn("BluetoothUtils", "scan task failed: " + e.getMessage());
            if (callback != null) {
                // getMessage can be null, and onError then receives that null.
                callback.onError(e.getMessage());
            }
        } finally {
            releaseResources();
            scanning.set(false);
        }
    }

    /**
     * Runs in the finally of every pass that reached the try block. stopScan is called again even
     * if the scan already stopped or never started, and clearing profileReady makes the next pass
     * re-initialise profiles. Failures here are only logged.
     */
    private void releaseResources() {
        try {
            BluetoothAdapter adapter = getBluetoothAdapter();
            if (adapter != null) {
                scanner.stopScan(adapter);
                profileManager.release(adapter);
            }
            profileReady = false;
            Logger2.info("BluetoothUtils", "all resources cleaned up");
        } catch (Exception e) {
            StringUtils.logError(
                    e, new StringBuilder("cleanup failed: "), "BluetoothUtils");
        }
    }

    public static BluetoothUtils getInstance() {
        return BluetoothUtils.InstanceHolder.getInstance();
    }

    /**
     * Holder idiom: the singleton is created when InstanceHolder is first initialised, and the JVM
     * runs that initialisation once.
     */
    public abstract static class InstanceHolder {
        private static final BluetoothUtils instance = new BluetoothUtils();

        public static BluetoothUtils getInstance() {
            return instance;
        }
    }
}
