/*
 * Handles the result of a multi-permission location request. It records that an answer arrived,
 * then decides whether fine or coarse location is held. If neither is held it sets
 * locationEnabled. Otherwise it clears locationEnabled and starts locating through
 * ChatLocationPicker, handing over all captured states, the scope, the key and the searcher.
 */
package app.chat2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import app.cache.LocationHelper
import app.cache.PoiSearcher
import app.chat.ChatLocationPicker
import kotlinx.coroutines.CoroutineScope

internal class LocationPermissionCallback(
	private val context: Context,
	private val locationGranted: MutableState<Boolean>,
	private val locationEnabled: MutableState<Boolean>,
	private val permissionCallbacks: LocationHelper,
	private val permissionRequested: MutableState<Boolean>,
	private val sendingState: MutableState<Boolean>,
	private val errorState: MutableState<Boolean>,
	private val loadingState: MutableState<Boolean>,
	private val retryState: MutableState<Boolean>,
	private val dispatcher: CoroutineScope,
	private val permissionKey: String,
	private val visibleState: MutableState<Boolean>,
	private val scopeState: MutableState<Boolean>,
	private val resultState: MutableState<Boolean>,
	private val onResult: PoiSearcher,
) : (Map<String, Boolean?>) -> Unit {
	/**
	 * p1 maps permission names to grant results; a name missing from the map counts as false.
	 */
	override fun invoke(p1: Map<String, Boolean?>) {
		// Set on every callback before any check, whatever the outcome.
		locationGranted.value = true

		val fineGranted = p1.getOrDefault("android.permission.ACCESS_FINE_LOCATION", false)
		val coarseGranted = p1.getOrDefault("android.permission.ACCESS_COARSE_LOCATION", false)
		// The runtime check covers a permission held earlier but absent from p1; 0 is
		// PERMISSION_GRANTED. Example: with p1 holding FINE false and COARSE true, the result is
		// granted through coarse.
		val isGranted =
			fineGranted == true ||
			coarseGranted == true ||
			ContextCompat.checkSelfPermission(
				context,
				"android.permission.ACCESS_FINE_LOCATION"
			) == 0 ||
			ContextCompat.checkSelfPermission(
				context,
				"android.permission.ACCESS_COARSE_LOCATION"
			) == 0

		if (!isGranted) {
			// Neither location permission is available
			locationEnabled.value = true
		} else {
			// Cleared first; the same state object is then passed on to startLocating.
			locationEnabled.value = false
			// The unchecked casts let the Boolean states go where MutableState<Any?> is expected;
			// the casts keep the same objects, so startLocating writes into the caller's states.
			@Suppress("UNCHECKED_CAST")
			ChatLocationPicker.startLocating(
				context,
				permissionCallbacks,
				locationEnabled as MutableState<Any?>,
				permissionRequested as MutableState<Any?>,
				sendingState as MutableState<Any?>,
				errorState as MutableState<Any?>,
				loadingState as MutableState<Any?>,
				retryState as MutableState<Any?>,
				dispatcher,
				permissionKey,
				visibleState as MutableState<Any?>,
				scopeState as MutableState<Any?>,
				resultState as MutableState<Any?>,
				onResult,
				""
			)
		}
	}
}
