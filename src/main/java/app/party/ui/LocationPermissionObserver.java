/*
 * Lifecycle observer that restarts the nearby-venue lookup once the user comes back to the screen
 * after being sent away for location settings. It holds the Compose MutableState holders for
 * location and place results, plus the location helper, the place searcher and a coroutine scope,
 * and it passes all of them on to PartyVenuePickerKt.loadNearbyVenues. It only acts on ON_RESUME
 * while waitingForLocationSettings is true. If neither location permission is granted, the flag
 * stays true, so each later resume checks again.
 */
package app.party.ui;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.cache.LocationHelper;
import app.cache.PoiSearcher;
import app.chat.ChatUtils;
import androidx.core.content.ContextCompat;
import kotlinx.coroutines.CoroutineScope;

public final class LocationPermissionObserver implements LifecycleEventObserver {
    public final Context context;
    public final MutableState waitingForLocationSettings;
    public final LocationHelper locationHelper;
    public final MutableState locationError;
    public final MutableState showLocationPermissionDeniedDialog;
    public final MutableState locationLoading;
    public final CoroutineScope scope;
    public final PoiSearcher poiSearchHelper;
    public final MutableState currentLat;
    public final MutableState currentLng;
    public final MutableState poisLoading;
    public final MutableState nearbyPois;
    public final MutableState poisError;

    /**
     * The parameter order differs from the field order: the MutableState holders come first and
     * the helpers and scope come last. Callers must match this order exactly, because most
     * parameters share the type MutableState and a swap would not be caught at compile time.
     */
    public LocationPermissionObserver(Context context, MutableState waitingForLocationSettings, MutableState locationError, MutableState showLocationPermissionDeniedDialog, MutableState locationLoading, MutableState currentLat, MutableState currentLng, MutableState poisLoading, MutableState nearbyPois, MutableState poisError, LocationHelper locationHelper, PoiSearcher poiSearchHelper, CoroutineScope scope) {
        this.context = context;
        this.waitingForLocationSettings = waitingForLocationSettings;
        this.locationHelper = locationHelper;
        this.locationError = locationError;
        this.showLocationPermissionDeniedDialog = showLocationPermissionDeniedDialog;
        this.locationLoading = locationLoading;
        this.scope = scope;
        this.poiSearchHelper = poiSearchHelper;
        this.currentLat = currentLat;
        this.currentLng = currentLng;
        this.poisLoading = poisLoading;
        this.nearbyPois = nearbyPois;
        this.poisError = poisError;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // Each captured value is copied to a local and passed to the null check with its name
        // before any event is handled, so these checks run on every lifecycle event, not only on
        // resume.
        Context context = this.context;
        ChatUtils.checkParameterNotNull(context, "$context");
        MutableState waitingForLocationSettings = this.waitingForLocationSettings;
        ChatUtils.checkParameterNotNull(waitingForLocationSettings, "$waitingForLocationSettings$delegate");
        LocationHelper locationHelper = this.locationHelper;
        ChatUtils.checkParameterNotNull(locationHelper, "$locationHelper");
        MutableState locationError = this.locationError;
        ChatUtils.checkParameterNotNull(locationError, "$locationError$delegate");
        MutableState showLocationPermissionDeniedDialog = this.showLocationPermissionDeniedDialog;
        ChatUtils.checkParameterNotNull(showLocationPermissionDeniedDialog, "$showLocationPermissionDeniedDialog$delegate");
        MutableState locationLoading = this.locationLoading;
        ChatUtils.checkParameterNotNull(locationLoading, "$locationLoading$delegate");
        CoroutineScope scope = this.scope;
        ChatUtils.checkParameterNotNull(scope, "$scope");
        PoiSearcher poiSearchHelper = this.poiSearchHelper;
        ChatUtils.checkParameterNotNull(poiSearchHelper, "$poiSearchHelper");
        MutableState currentLat = this.currentLat;
        ChatUtils.checkParameterNotNull(currentLat, "$currentLat$delegate");
        MutableState currentLng = this.currentLng;
        ChatUtils.checkParameterNotNull(currentLng, "$currentLng$delegate");
        MutableState poisLoading = this.poisLoading;
        ChatUtils.checkParameterNotNull(poisLoading, "$poisLoading$delegate");
        MutableState nearbyPois = this.nearbyPois;
        ChatUtils.checkParameterNotNull(nearbyPois, "$nearbyPois$delegate");
        MutableState poisError = this.poisError;
        ChatUtils.checkParameterNotNull(poisError, "$poisError$delegate");
        // After returning from the location settings, retry once a location permission is granted
        if (event == Lifecycle.Event.ON_RESUME && ((Boolean) waitingForLocationSettings.getValue()).booleanValue()) {
            boolean hasPermission;
            // A result of 0 is PackageManager.PERMISSION_GRANTED. Fine location is checked first,
            // and coarse location is tried only when fine is not granted, so either permission is
            // enough to go on.
            if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0) {
                if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                    hasPermission = true;
                } else {
                    hasPermission = false;
                }
            } else {
                hasPermission = true;
            }
            if (hasPermission) {
                // The flag is cleared before the load starts, so a later resume, for example after
                // a dialog or a trip to another app, does not start the lookup a second time.
                waitingForLocationSettings.setValue(Boolean.valueOf(false));
                // Passes the same state holders the screen reads, so loading flags, coordinates,
                // places and errors written by the load appear directly in the UI.
                PartyVenuePickerKt.loadNearbyVenues(context, locationHelper, locationError, showLocationPermissionDeniedDialog, locationLoading, scope, poiSearchHelper, currentLat, currentLng, poisLoading, nearbyPois, poisError);
            }
        }
    }
}
