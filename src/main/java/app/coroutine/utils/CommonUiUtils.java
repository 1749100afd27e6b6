/*
 * Collects unrelated static helpers: a Compose confirmation dialog that wires two callbacks into
 * an alert dialog, a regex find wrapper, boxing helpers, a null-tolerant range check on a Double,
 * a permission check for the current process, and two adapters that forward to MutexHolderImpl.
 * The dialog follows the restartable group protocol: it records which callbacks changed, skips its
 * body when nothing did, and registers a restart callback at the end. The mutex helpers cast their
 * argument, so they only accept MutexHolderImpl instances.
 */
package app.coroutine.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.compose.material3.AndroidAlertDialog_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import java.util.regex.Matcher;

import app.callbacks.Action;
import app.chat.ChatUtils;
import app.chat2.ComposeCallSite;
import app.compat.AppUtils;
import app.compose.scope.ComposeUtils;
import app.coroutine.ResumeCallback;
import app.coroutine.sync.MutexHolder;
import app.coroutine.sync.MutexHolderImpl;
import app.party.ui.PartyListComposables;
import app.theme.AppThemeColors;
import app.theme.AppThemeLocals;
import app.ui.screens.AppBarSlot;
import app.ui.text.MatchResultHolder;

public abstract class CommonUiUtils {

    // Confirmation dialog for cancelling a party
    public static final void CancelPartyDialog(final Action onDismiss, final Action onConfirm, Composer $composer, final int $changed) {
        int i;
        // Both callbacks are required before any composition work starts.
        ChatUtils.checkParameterNotNull(onDismiss, "onDismiss");
        ChatUtils.checkParameterNotNull(onConfirm, "onConfirm");
        // Opens a restart group under a fixed key; both branches below reach endRestartGroup,
        // which keeps the group balanced.
        Composer $composer2 = $composer.startRestartGroup(1417775336);
        int $dirty = $changed;
        // Bits under mask 14 of $changed describe onDismiss; when they are unset the composer is
        // asked, recording 4 for changed or 2 for unchanged.
        if (($changed & 14) == 0) {
            i = ($composer2.changedInstance(onDismiss) ? 4 : 2) | $dirty;
        } else {
            i = $dirty;
        }
        $dirty = i;
        // Mask 112 does the same for onConfirm, recording 32 or 16.
        if (($changed & 112) == 0) {
            $dirty |= $composer2.changedInstance(onConfirm) ? 32 : 16;
        }
        // Skips only when both callbacks are known unchanged and the composer allows skipping.
        // Example: $changed 0 with both unchanged gives $dirty 2 | 16 = 18, and 18 & 91 = 18, so
        // the body is skipped; a changed onConfirm gives 34, and 34 & 91 = 2, so the body runs
        // again.
        if (($dirty & 91) == 18 && $composer2.getSkipping()) {
            $composer2.skipToGroupEnd();
        } else {
            // Trace calls bracket only the composed body and run only while a trace is in
            // progress.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1417775336, $dirty, -1, "com.example.ui.party.CancelPartyDialog (PartyDetailDialogs.kt:19)");
            }
            // Reads the theme colors from the composition local so the confirm button follows the
            // current theme.
            AppThemeColors colors = (AppThemeColors) $composer2.consume(AppThemeLocals.LocalThemeColors);
            // Passes onDismiss's change bits (mask 14) on to the dialog, combined with a fixed
            // constant.
            int dialogChanged = ($dirty & 14) | 1772592;
            // Confirm button content is a composable lambda under a fixed key, capturing onConfirm
            // and the colors through AppBarSlot.
            ComposableLambda confirmButton = ComposableLambdaKt.composableLambda($composer2, 1316090160, true, new AppBarSlot(onConfirm, colors, 19));
            // onDismiss is both the dismiss request and the action captured by the
            // createLambdaWithAction lambda in the dismiss-button position; the two
            // PartyListComposables lambdas fill further content slots.
            AndroidAlertDialog_androidKt.AlertDialog_Oix01E0(onDismiss, confirmButton, null, ComposeUtils.createLambdaWithAction(22, onDismiss, $composer2, 33917874, true), null, PartyListComposables.partyListLambda2, PartyListComposables.partyListLambda3, null, 0L, 0L, 0L, 0L, 0.0f, null, $composer2, dialogChanged, 0, 16276);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // A scope is returned only when this call can be restarted; it receives a ComposeCallSite
        // holding the same callbacks and the caller's original $changed, not $dirty.
        ScopeUpdateScope scope = $composer2.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ComposeCallSite(onDismiss, onConfirm, $changed, 1));
        }
    }

    /**
     * find(startIndex) resets the matcher and searches from that index, discarding earlier matcher
     * state; a start below zero or past the input length makes find throw
     * IndexOutOfBoundsException. Returns null when nothing matches.
     */
    public static final MatchResultHolder findMatch(Matcher matcher, int startIndex, CharSequence input) {
        if (!matcher.find(startIndex)) {
            return null;
        }
        return new MatchResultHolder(matcher, input);
    }

    public static final Boolean boxBoolean(boolean b) {
        // Boolean.valueOf returns the shared TRUE or FALSE constant rather than a new object.
        return Boolean.valueOf(b);
    }

    public static final Integer boxInt(int i) {
        // The constructor makes a new Integer on each call, so two results for the same value are
        // equal but not identical under ==.
        return new Integer(i);
    }

    /**
     * Null yields the caller's default; any other value is true only inside the closed range 0 to
     * 1. Examples: 0.0 and 1.0 give true, 1.5 and -0.1 give false, NaN gives false.
     */
    public static boolean isProbabilityOrDefault(java.lang.Double d, boolean switchSuccessDefault) {
        if (d == null) {
            return switchSuccessDefault;
        } else {
            if (!Double.isNaN(d) && d >= 0 && d <= 1) {
                return true;
            }
            return false;
        }

    }

    /**
     * Uses this process's own pid and uid, so the answer reflects the app's own grant rather than
     * that of a calling process.
     */
    public static boolean hasPermission( Context context, String permission) {
        // The context must be present; the message names that requirement.
        AppUtils.checkNotNull(
                context,
                "The application context is required.");

        // Check that the permission has been granted to this process.
        return context.checkPermission(permission,
                android.os.Process.myPid(),
                android.os.Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Casts to MutexHolderImpl, so another MutexHolder implementation fails with
     * ClassCastException; acquires with a null owner, hands the continuation on and returns
     * acquire's result unchanged.
     */
    public static Object callWithContinuation( MutexHolder mutexData, ResumeCallback continuation) {
        return ((MutexHolderImpl) mutexData).acquire( (Object) null, continuation);
    }

    /**
     * Same cast rule as above; cancels with a null argument.
     */
    public static void cancel(MutexHolder mutexData) {
        ((MutexHolderImpl) mutexData).cancel(null);
    }

}
