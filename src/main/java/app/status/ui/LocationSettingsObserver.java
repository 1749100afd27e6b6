/*
 * Lifecycle observer that finishes a pending trip to location settings. On each resume, if the
 * shared waiting flag is set and the app now holds fine or coarse location permission, it clears
 * the flag and asks the view model to auto-locate.
 */
package app.status.ui;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.chat.ChatUtils;
import androidx.core.content.ContextCompat;

import com.alderex.ui.status.PublishStatusViewModel;

public final class LocationSettingsObserver implements LifecycleEventObserver {
    public final Context context;
    public final PublishStatusViewModel viewModel;
    public final MutableState waitingState;

    public LocationSettingsObserver(Context context, PublishStatusViewModel viewModel, MutableState waitingState) {
        this.context = context;
        this.viewModel = viewModel;
        this.waitingState = waitingState;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        Context context = this.context;
        ChatUtils.checkParameterNotNull(context, "$context");
        MutableState waitingState = this.waitingState;
        ChatUtils.checkParameterNotNull(waitingState, "$waitingForLocationSettings$delegate");
        // Any other event, or a resume while the flag is false, does nothing; the flag must hold a
        // Boolean for the cast to succeed.
        if (event == Lifecycle.Event.ON_RESUME && ((Boolean) waitingState.getValue()).booleanValue()) {
            // 0 is PackageManager.PERMISSION_GRANTED, and either permission is enough; if neither
            // is granted the flag stays true, so the next resume checks again.
            if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0 || ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                // The flag is cleared before autoLocate, so a later resume does not start a second
                // locate.
                waitingState.setValue(Boolean.FALSE);
                this.viewModel.autoLocate();
            }
        }
    }
}
