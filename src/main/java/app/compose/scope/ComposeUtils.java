/*
 * Static helpers shared by Compose UI and logging code: a cached Dagger provider, a
 * remembered-value tracker, paired Composer group closers, string builders feeding three different
 * log sinks, and int-to-name tables for several numbered state sets. The methods share no state
 * and each works only on its arguments, so they can be called in any order. The exception is the
 * Composer helpers, whose end calls must match the groups the caller opened.
 */
package app.compose.scope;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

import com.tencent.mm.opensdk.utils.Log;

import app.chat2.ResetStateLambda;
import app.composables.StringUtils;
import app.component.ApplicationComponent;
import app.component.ProviderFactory;
import javax.inject.Provider;
import dagger.internal.SingleCheck;
import logging.LogWriter;

public abstract class ComposeUtils {
    /**
     * Wraps a ProviderFactory in Dagger's SingleCheck, so the first value obtained through the
     * returned Provider is cached and handed back on later get calls; component and providerId go
     * to the factory unchanged.
     */
    public static Provider createLazyValue(ApplicationComponent component, int providerId) {
        return SingleCheck.provider(new ProviderFactory(component, providerId));
    }

    /**
     * Under the numbering used by getWorkStateName, 3, 4 and 6 are SUCCEEDED, FAILED and
     * CANCELLED, so 1, 2 and 5 (BLOCKED) return false, as does any value outside 1 to 6.
     */
    public static boolean isTerminalState(int i) {
        return i == 3 || i == 4 || i == 6;
    }

    public static Modifier clipRounded(float cornerSizeDp, Modifier.Companion companion) {
        return StringUtils.rounded(cornerSizeDp, companion);
    }

    /**
     * A new tracker is built on every call and written into the current remembered slot with
     * updateRememberedValue, replacing whatever was there; the same instance is returned so the
     * caller need not read the slot back.
     */
    public static ResetStateLambda rememberTracker(int key, MutableState state, Composer composer) {
        ResetStateLambda stateTracker = new ResetStateLambda(key, state);
        composer.updateRememberedValue(stateTracker);
        return stateTracker;
    }

    /**
     * Returns the builder rather than a String so callers can keep appending; for example ("id=",
     * 7, ";") yields a builder holding id=7;.
     */
    public static StringBuilder concatWithInt(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static String concatFive(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e).toString();
    }

    public static void logInfo(String prefix, int value, String tag) {
        LogWriter.write(tag, new StringBuilder(prefix).append(value).toString());
    }

    /**
     * Mutates the caller's builder by appending the exception message, so the text stays in it if
     * the builder is reused; a null message is appended as the four characters null.
     */
    public static void logError(Exception e, StringBuilder builder, String tag) {
        builder.append(e.getMessage());
        Log.e(tag, builder.toString());
    }

    /**
     * Uses the fully qualified android.util.Log because the simple name Log is already taken by
     * the SDK import used in logError.
     */
    public static void logWarning(String prefix, String message, String tag) {
        android.util.Log.w(tag, new StringBuilder(prefix).append(message).toString());
    }

    /**
     * Closes two nodes and then one replaceable group; Composer end calls must mirror their
     * starts, so this fits only callers that opened the group before the two nodes.
     */
    public static void endGroups(Composer composer) {
        composer.endNode();
        composer.endNode();
        composer.endReplaceableGroup();
    }

    /**
     * Closes in the opposite order to endGroups, group first and then two nodes, so the two
     * helpers are not interchangeable; it then returns whether a composition trace is in progress.
     */
    public static boolean endGroupsAndCheckTrace(Composer composer) {
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endNode();
        return ComposerKt.isTraceInProgress();
    }

    public static String concat(String prefix, String suffix) {
        return prefix + suffix;
    }

    /**
     * Maps 1 to 5 to lifecycle names; anything else, including 0 and negatives, yields the literal
     * string "null", never a null reference.
     */
    public static String getLifecycleStateName(int i) {
        if (i == 1) {
            return "NOT_INITIALIZED";
        }
        if (i == 2) {
            return "INITIALIZING";
        }
        if (i == 3) {
            return "PENDING_RELEASE";
        }
        if (i == 4) {
            return "READY";
        }
        return i != 5 ? "null" : "RELEASED";
    }

    /**
     * Same fallback rule as getLifecycleStateName: values outside 1 to 3 return the string "null".
     */
    public static String getConfigStateName(int i) {
        if (i == 1) {
            return "CONFIGURED";
        }
        if (i == 2) {
            return "STARTED";
        }
        return i != 3 ? "null" : "RELEASED";
    }

    public static String getActiveStateName(int i) {
        if (i == 1) {
            return "ACTIVE";
        }
        return i != 2 ? "null" : "INACTIVE";
    }

    public static String getErrorTypeName(int i) {
        if (i == 1) {
            return "OK";
        }
        if (i == 2) {
            return "TRANSIENT_ERROR";
        }
        return i != 3 ? "null" : "FATAL_ERROR";
    }

    /**
     * Switch form of the same kind of mapping: 1 to 6 have names, and every other value returns
     * "null".
     */
    public static String getDetectorStateName(int i) {
        switch (i) {
            case 1:
                return "INITIALIZING";
            case 2:
                return "IDLING";
            case 3:
                return "DISABLED";
            case 4:
                return "ENABLED";
            case 5:
                return "ERROR_ENCODER";
            case 6:
                return "ERROR_SOURCE";
            default:
                return "null";
        }
    }

    public static String getNetworkConstraintName(int i) {
        switch (i) {
            case 1:
                return "NOT_REQUIRED";
            case 2:
                return "CONNECTED";
            case 3:
                return "UNMETERED";
            case 4:
                return "NOT_ROAMING";
            case 5:
                return "METERED";
            case 6:
                return "TEMPORARILY_UNMETERED";
            default:
                return "null";
        }
    }

    public static String getWorkStateName(int i) {
        switch (i) {
            case 1:
                return "ENQUEUED";
            case 2:
                return "RUNNING";
            case 3:
                return "SUCCEEDED";
            case 4:
                return "FAILED";
            case 5:
                return "BLOCKED";
            case 6:
                return "CANCELLED";
            default:
                return "null";
        }
    }

    /**
     * Same table as getWorkStateName, but any value outside 1 to 6 throws instead of returning
     * "null", so callers must pass a known state.
     */
    public static String getWorkStateStrict(int i) {
        switch (i) {
            case 1:
                return "ENQUEUED";
            case 2:
                return "RUNNING";
            case 3:
                return "SUCCEEDED";
            case 4:
                return "FAILED";
            case 5:
                return "BLOCKED";
            case 6:
                return "CANCELLED";
            default:
                throw null;
        }
    }
}
