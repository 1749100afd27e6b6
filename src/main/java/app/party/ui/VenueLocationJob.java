/*
 * Coroutine body that runs once a location attempt has ended, with its result captured as an error
 * text and coordinates. It always clears the locating flag. It then either stores the coordinates
 * and starts a nearby POI search whose callbacks write into Compose state, or it sets an error
 * message. create and invoke build a fresh instance per start and run it at once.
 */
package app.party.ui;

import android.util.Log;

import androidx.compose.runtime.MutableState;

import app.cache.PoiSearcher;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class VenueLocationJob extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
    /**
     * A non-null value is treated as failure text and shown as the error; null means the attempt
     * gave coordinates.
     */
    public final String address;
    public final MutableState addressState;
    public final MutableState errorMessage;
    public final MutableState isLocating;
    public final MutableState isMapLoaded;
    public final double latitude;
    public final MutableState latitudeState;
    public final double longitude;
    public final MutableState longitudeState;
    /**
     * Searcher that receives the coordinates and the two result callbacks.
     */
    public final PoiSearcher map;
    public final MutableState poiState;

    public VenueLocationJob(String str, double d9, double d10, PoiSearcher poiSearcher, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, Continuation continuation) {
        super(2, continuation);
        this.address = str;
        this.latitude = d9;
        this.longitude = d10;
        this.map = poiSearcher;
        this.isLocating = mutableState;
        this.errorMessage = mutableState2;
        this.latitudeState = mutableState3;
        this.longitudeState = mutableState4;
        this.isMapLoaded = mutableState5;
        this.addressState = mutableState6;
        this.poiState = mutableState7;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies every captured value and state holder into a new instance bound to the
        // continuation.
        return new VenueLocationJob(this.address, this.latitude, this.longitude, this.map, this.isLocating, this.errorMessage, this.latitudeState, this.longitudeState, this.isMapLoaded, this.addressState, this.poiState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VenueLocationJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PublishStatusKt.throwOnFailure(obj);
        // Cleared first, so both the success path and the failure path end the locating state.
        this.isLocating.setValue(Boolean.FALSE);
        Unit unit = Unit.INSTANCE;
        String str = this.address;
        // 无错误且坐标有效时，更新坐标并搜索周边
        if (str == null && this.latitude != 0.0) {
            this.latitudeState.setValue(Double.valueOf(this.latitude));
            this.longitudeState.setValue(Double.valueOf(this.longitude));
            MutableState mutableState = this.isMapLoaded;
            // Set true while the search runs; both callbacks below set it back to false before
            // storing their result.
            PartyVenuePickerKt.setBoolValue(mutableState, true);
            // The success callback stores its result in addressState. The failure callback stores
            // its message in poiState and logs it.
            kotlin.jvm.functions.Function1<Object, Unit> stateUpdateLambda = list -> { PartyVenuePickerKt.setBoolValue(mutableState, false); this.addressState.setValue(list); return Unit.INSTANCE; };
            kotlin.jvm.functions.Function1<Object, Unit> stateUpdateLambda2 = msg -> { PartyVenuePickerKt.setBoolValue(mutableState, false); this.poiState.setValue(msg); Log.e("PartyVenuePickerScreen", "POI搜索失败: " + msg); return Unit.INSTANCE; };
            PoiSearcher poiSearcher = this.map;
            double d9 = this.latitude;
            double d10 = this.longitude;
            PoiSearcher.searchNearby(poiSearcher, d9, d10, stateUpdateLambda, stateUpdateLambda2);
            return unit;
        }
        // With a null address the default text meaning location failed is shown, and the log line
        // then ends in "null".
        this.errorMessage.setValue(str == null ? "定位失败" : str);
        Log.e("PartyVenuePickerScreen", "定位失败: " + str);
        return unit;
    }
}
