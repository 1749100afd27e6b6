/*
 * Lifecycle observer that resumes locating once the user is back on the screen with a location
 * permission granted. It holds the location picker's Compose states, its LocationHelper and
 * PoiSearcher, a coroutine scope and an error string. On ON_RESUME, while
 * waitingForLocationSettings is true, it checks the fine and coarse location permissions. If
 * either is granted, it clears the flag and passes everything, plus the current search query, to
 * ChatLocationPicker.startLocating. Other events, and resumes while the flag is false, change
 * nothing.
 */
package app.chat2;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import app.cache.LocationHelper;
import app.cache.PoiSearcher;
import app.chat.ChatLocationPicker;
import app.chat.ChatUtils;
import androidx.core.content.ContextCompat;
import kotlinx.coroutines.CoroutineScope;

public final class LocationPermissionObserver implements LifecycleEventObserver {
   public final Context $context;
   /**
    * Boolean state. A resume does anything only while it is true, and this class sets it to false
    * before locating.
    */
   public final MutableState $waitingForLocationSettings$delegate;
   /**
    * String state. Its value at the moment of resume is passed as the query to startLocating.
    */
   public final MutableState $searchQuery$delegate;
   public final LocationHelper $locationHelper;
   public final MutableState $showLocationPermissionDeniedDialog$delegate;
   public final MutableState $locationLoading$delegate;
   public final MutableState $locationError$delegate;
   public final MutableState $poisLoading$delegate;
   public final MutableState $poisError$delegate;
   public final MutableState $pois$delegate;
   public final CoroutineScope $scope;
   /**
    * Error text, passed unchanged to startLocating.
    */
   public final String $locationErrorStr;
   public final MutableState $currentLat$delegate;
   public final MutableState $currentLng$delegate;
   public final MutableState $currentAddress$delegate;
   /**
    * Passed unchanged to startLocating, along with the other helper.
    */
   public final PoiSearcher $poiSearchHelper;

   /**
    * Every argument is stored as given. Nulls are checked only when an event arrives.
    */
   public LocationPermissionObserver(Context context, MutableState waitingForLocationSettings, MutableState searchQuery, LocationHelper locationHelper, MutableState showLocationPermissionDeniedDialog, MutableState locationLoading, MutableState locationError, MutableState poisLoading, MutableState poisError, MutableState pois, CoroutineScope scope, String locationErrorStr, MutableState currentLat, MutableState currentLng, MutableState currentAddress, PoiSearcher poiSearchHelper) {
      this.$context = context;
      this.$waitingForLocationSettings$delegate = waitingForLocationSettings;
      this.$searchQuery$delegate = searchQuery;
      this.$locationHelper = locationHelper;
      this.$showLocationPermissionDeniedDialog$delegate = showLocationPermissionDeniedDialog;
      this.$locationLoading$delegate = locationLoading;
      this.$locationError$delegate = locationError;
      this.$poisLoading$delegate = poisLoading;
      this.$poisError$delegate = poisError;
      this.$pois$delegate = pois;
      this.$scope = scope;
      this.$locationErrorStr = locationErrorStr;
      this.$currentLat$delegate = currentLat;
      this.$currentLng$delegate = currentLng;
      this.$currentAddress$delegate = currentAddress;
      this.$poiSearchHelper = poiSearchHelper;
   }

   @Override
   public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
      Context context = this.$context;
      // These checks run on every lifecycle event, before the event type is examined, so they run
      // even for events this observer ignores.
      ChatUtils.checkParameterNotNull(context, "$context");
      MutableState waitingForLocationSettings = this.$waitingForLocationSettings$delegate;
      ChatUtils.checkParameterNotNull(waitingForLocationSettings, "$waitingForLocationSettings$delegate");
      State searchQuery = this.$searchQuery$delegate;
      ChatUtils.checkParameterNotNull(searchQuery, "$searchQuery$delegate");
      LocationHelper locationHelper = this.$locationHelper;
      ChatUtils.checkParameterNotNull(locationHelper, "$locationHelper");
      MutableState showLocationPermissionDeniedDialog = this.$showLocationPermissionDeniedDialog$delegate;
      ChatUtils.checkParameterNotNull(showLocationPermissionDeniedDialog, "$showLocationPermissionDeniedDialog$delegate");
      MutableState locationLoading = this.$locationLoading$delegate;
      ChatUtils.checkParameterNotNull(locationLoading, "$locationLoading$delegate");
      MutableState locationError = this.$locationError$delegate;
      ChatUtils.checkParameterNotNull(locationError, "$locationError$delegate");
      MutableState poisLoading = this.$poisLoading$delegate;
      ChatUtils.checkParameterNotNull(poisLoading, "$poisLoading$delegate");
      MutableState poisError = this.$poisError$delegate;
      ChatUtils.checkParameterNotNull(poisError, "$poisError$delegate");
      MutableState pois = this.$pois$delegate;
      ChatUtils.checkParameterNotNull(pois, "$pois$delegate");
      CoroutineScope scope = this.$scope;
      ChatUtils.checkParameterNotNull(scope, "$scope");
      String locationErrorStr = this.$locationErrorStr;
      ChatUtils.checkParameterNotNull(locationErrorStr, "$locationErrorStr");
      MutableState currentLat = this.$currentLat$delegate;
      ChatUtils.checkParameterNotNull(currentLat, "$currentLat$delegate");
      MutableState currentLng = this.$currentLng$delegate;
      ChatUtils.checkParameterNotNull(currentLng, "$currentLng$delegate");
      MutableState currentAddress = this.$currentAddress$delegate;
      ChatUtils.checkParameterNotNull(currentAddress, "$currentAddress$delegate");
      PoiSearcher poiSearchHelper = this.$poiSearchHelper;
      ChatUtils.checkParameterNotNull(poiSearchHelper, "$poiSearchHelper");
      // Both conditions must hold. Example: ON_START while waiting, or ON_RESUME while not
      // waiting, passes straight through without any change.
      if(event == Lifecycle.Event.ON_RESUME && ((Boolean)waitingForLocationSettings.getValue()).booleanValue()) {
         // Returning from settings: continue only if a location permission is now granted
         if(ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            // Neither permission is granted (0 is PERMISSION_GRANTED). The flag stays true, so the
            // next resume checks again.
            return;
         }
         // The flag is cleared before locating, so a later resume does not start a second locate.
         waitingForLocationSettings.setValue(Boolean.FALSE);
         // The query is read at resume time, not when the observer was created.
         String query = (String)searchQuery.getValue();
         // Receives the same states and helpers this observer holds, in constructor order. The
         // exceptions are waitingForLocationSettings, which is not passed, and the query string,
         // which goes last.
         ChatLocationPicker.INSTANCE.startLocating(context, locationHelper, showLocationPermissionDeniedDialog, locationLoading, locationError, poisLoading, poisError, pois, scope, locationErrorStr, currentLat, currentLng, currentAddress, poiSearchHelper, query);
      }
   }
}
