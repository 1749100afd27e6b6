/*
 * Decides whether the device looks rooted by running seven independent probes in a fixed order,
 * reporting true as soon as any one of them succeeds. The probes read build tags and system
 * properties, test su-related paths and system directories on disk, run a command in a spawned
 * process, and ask the package manager about installed packages and this app's own permissions.
 * Each probe catches its own exceptions, logs them and answers false, so one failing probe never
 * stops the remaining ones from running.
 */
package cn.jiguang.commons.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import cn.jiguang.commons.logging.Logger2;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import text.StringBuilders;
import util.ErrorLogger;

public abstract class RootUtils {
    /**
     * A file or directory's existence alone counts as a match. Entries that name a directory,
     * including those ending in a slash, can match too, because File.exists is true for
     * directories.
     */
    private static final String[] SU_PATHS = new String[]{"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su", "/su/bin", "/system/xbin/daemonsu", "/system/etc/init.d/99SuperSUDaemon", "/dev/com.koushikdutta.superuser.daemon/", "/system/etc/.has_su_daemon", "/system/etc/.installed_su_daemon", "/dev/.mount_rw/"};
    /**
     * Package names looked up one by one in hasRootPackages; being installed at all is enough for
     * a match.
     */
    private static final String[] ROOT_PACKAGES = new String[]{"com.devadvance.rootcloak", "com.devadvance.rootcloakplus", "com.koushikdutta.superuser", "com.thirdparty.superuser", "eu.chainfire.supersu", "com.noshufou.android.su", "com.yellowes.su", "com.topjohnwu.magisk", "com.kingroot.kinguser", "com.kingo.root", "com.alephzain.framaroot"};
    /**
     * Permissions tested against this app's own package in hasDangerousPermissions, not against
     * other apps.
     */
    private static final String[] DANGEROUS_PERMISSIONS = new String[]{"android.permission.WRITE_SECURE_SETTINGS", "android.permission.WRITE_SETTINGS"};
    /**
     * Passed through NewUserEvent.decode in hasSuBinary to build the first element of the command
     * array; nothing else in this class reads it.
     */
    private static final byte[] encodedCommand = new byte[]{15, 106, 113, 101, 101, 85, 77, 54, 112, 116, 120, 94, 15, 110, 96, 127, 114, 88};

    public RootUtils() {
    }

    public static boolean isDeviceRooted() {
        // The || chain short-circuits left to right. Once a probe returns true, the later ones are
        // skipped, including the process spawn in hasSuBinary and the package manager queries.
        return hasTestKeys() || hasRootFiles() || hasSuBinary() || hasRootPackages() || hasDangerousPermissions() || checkBuildProperties() || hasWritablePaths();
    }

    private static boolean hasTestKeys() {
        String tags = Build.TAGS;
        // Build.TAGS may be null, so the null test keeps contains from throwing.
        return tags != null && tags.contains("test-keys");
    }

    private static boolean hasRootFiles() {
        String[] paths = SU_PATHS;
        int count = paths.length;

        for(int i = 0; i < count; ++i) {
            String path = paths[i];

            try {
                // exists may throw SecurityException when the path cannot be checked. That is
                // logged and the loop moves on to the next path instead of counting it as a match.
                if ((new File(path)).exists()) {
                    Logger2.debug("RootUtils", "Root file found: " + path);
                    return true;
                }
            } catch (SecurityException e) {
                Logger2.warn("RootUtils", "Security exception checking root file " + path + ": " + e.getMessage());
            } catch (Exception e) {
                ErrorLogger.logError(e, StringBuilders.of("Error checking root file ", path, ": "), "RootUtils");
            }
        }

        return false;
    }

    // Runs the decoded command together with "su"; a non-empty first output line means the binary was found.
    private static boolean hasSuBinary() {
        // The decoded string and "su" are handed together to LocationPermissionHandler.exec. This
        // method relies only on the returned Process, or on null if none was started.
        String[] commands = new String[]{NewUserEvent.decode(encodedCommand), "su"};
        Process process = null;

        boolean result;
        try {
            process = LocationPermissionHandler.exec(commands);
            if (process != null) {
                // Only the first line of standard output is read, as UTF-8. readLine blocks until
                // a line arrives or the stream ends, and a null or empty line means not found.
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"))) {
                    String line = reader.readLine();
                    if (!TextUtils.isEmpty(line)) {
                        Logger2.debug("RootUtils", "SU binary found at: " + line);
                        // Returning here still closes the reader and then runs the finally block,
                        // so the process is destroyed on every path where it was started.
                        return true;
                    }
                }
            }

            return false;
        } catch (IOException e) {
            Logger2.debug("RootUtils", "SU binary not found: " + e.getMessage());
            // An IOException from starting the process or reading its output is logged only at
            // debug level and yields false through result.
            result = false;
        } catch (Exception e) {
            Logger2.warn("RootUtils", "Error checking SU binary: " + e.getMessage());
            return false;
        } finally {
            if (process != null) {
                try {
                    // destroy can itself throw; that is logged so it never replaces the answer
                    // already chosen.
                    process.destroy();
                } catch (Exception e) {
                    ErrorLogger.logError(e, new StringBuilder("Error destroying process: "), "RootUtils");
                }
            }

        }

        return result;
    }

    private static boolean hasRootPackages() {
        // Without a Context the package manager cannot be reached, so the probe answers false
        // instead of failing.
        Context context = ConversationInsertAdapter.getContext();
        if (context == null) {
            Logger2.warn("RootUtils", "Context null, cannot check root packages");
            return false;
        } else {
            PackageManager pm = context.getPackageManager();
            String[] packages = ROOT_PACKAGES;
            int count = packages.length;

            for(int i = 0; i < count; ++i) {
                String pkg = packages[i];

                try {
                    // getPackageInfo throwing NameNotFoundException is the normal outcome for an
                    // absent package and is ignored silently. Any other exception is logged, and
                    // the next package is still tried.
                    pm.getPackageInfo(pkg, 0);
                    Logger2.debug("RootUtils", "Root package found: " + pkg);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                } catch (Exception e) {
                    ErrorLogger.logError(e, StringBuilders.of("Error checking package ", pkg, ": "), "RootUtils");
                }
            }

            return false;
        }
    }

    private static boolean hasDangerousPermissions() {
        Context context = ConversationInsertAdapter.getContext();
        if (context == null) {
            Logger2.warn("RootUtils", "Context is null, cannot check dangerous permissions");
            return false;
        } else {
            PackageManager pm = context.getPackageManager();
            String[] permissions = DANGEROUS_PERMISSIONS;
            int count = permissions.length;

            for(int i = 0; i < count; ++i) {
                String permission = permissions[i];

                try {
                    // 0 is PackageManager.PERMISSION_GRANTED, so a match means this app itself
                    // holds one of the listed permissions.
                    if (pm.checkPermission(permission, context.getPackageName()) == 0) {
                        Logger2.debug("RootUtils", "Dangerous permission granted: " + permission);
                        return true;
                    }
                } catch (Exception e) {
                    ErrorLogger.logError(e, StringBuilders.of("Error checking permission ", permission, ": "), "RootUtils");
                }
            }

            return false;
        }
    }

    private static boolean checkBuildProperties() {
        // Unlike the other probes, one try wraps the whole loop, so an exception reading any
        // property abandons the rest and the method returns false.
        try {
            String[] props = new String[]{"ro.debuggable", "ro.secure", "ro.build.type"};
            int count = props.length;

            for(int i = 0; i < count; ++i) {
                String prop = props[i];
                String value = SystemPropertyReader.getProperty(prop);
                // A null value never matches. For example, ro.debuggable "0", ro.secure "1" and
                // ro.build.type "user" pass all three tests and end in false.
                if (value != null) {
                    if (prop.equals("ro.debuggable") && "1".equals(value)) {
                        Logger2.debug("RootUtils", "Device is debuggable");
                        return true;
                    }

                    if (prop.equals("ro.secure") && "0".equals(value)) {
                        Logger2.debug("RootUtils", "Device is not secure");
                        return true;
                    }

                    if (prop.equals("ro.build.type") && "userdebug".equals(value)) {
                        Logger2.debug("RootUtils", "Build type is userdebug");
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("Error checking build properties: "), "RootUtils");
        }

        return false;
    }

    private static boolean hasWritablePaths() {
        String[] paths = new String[]{"/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin", "/sbin", "/cache", "/data", "/dev"};
        int count = paths.length;

        for(int i = 0; i < count; ++i) {
            String path = paths[i];

            try {
                File file = new File(path);
                // A path counts only if it exists and canWrite reports that this process may write
                // to it; a missing path is skipped without error.
                if (file.exists() && file.canWrite()) {
                    Logger2.debug("RootUtils", "Writable system path found: " + path);
                    return true;
                }
            } catch (Exception e) {
                ErrorLogger.logError(e, StringBuilders.of("Error checking path ", path, ": "), "RootUtils");
            }
        }

        return false;
    }
}
