/*
 * Suspend lambda with two parameters that, when run, makes one synchronous call to
 * PartyVenuePickerKt.checkLocationPermission with fifteen captured values: the context, the
 * launcher, the permission array, the location and venue helpers, the coroutine scope and several
 * MutableState holders. The constructor stores them, and create copies them all into a new
 * instance bound to a fresh completion. invoke builds that copy and drives invokeSuspend at once.
 * invokeSuspend has no suspension point, so the whole body finishes before invoke returns.
 */
package app.party.ui;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import app.coroutine.AbstractSuspendLambda;

import androidx.activity.compose.ManagedActivityResultLauncher;

import kotlin.jvm.functions.Function2;

import app.cache.LocationHelper;
import app.cache.PoiSearcher;

import kotlinx.coroutines.CoroutineScope;

import app.coroutine.utils.PublishStatusKt;

public final class CheckLocationPermissionLambda extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Captured values; each is forwarded unchanged, in declaration order, to
     * checkLocationPermission, so adding or reordering one means changing the constructor, create
     * and invokeSuspend together.
     */
    public final Context context;
    public final ManagedActivityResultLauncher launcher;
    public final String[] permissions;
    public final LocationHelper resultHandler;
    public final MutableState locationState;
    public final MutableState cityState;
    public final MutableState districtState;
    public final CoroutineScope scope;
    public final PoiSearcher callback;
    public final MutableState hasPermission;
    public final MutableState showRationale;
    public final MutableState locating;
    public final MutableState venueList;
    public final MutableState selectedVenue;
    public final MutableState errorText;

    public CheckLocationPermissionLambda(Context context, ManagedActivityResultLauncher launcher, String[] permissions, LocationHelper resultHandler, MutableState locationState, MutableState cityState, MutableState districtState, CoroutineScope scope, PoiSearcher callback, MutableState hasPermission, MutableState showRationale, MutableState locating, MutableState venueList, MutableState selectedVenue, MutableState errorText, Continuation completion) {
        super(2, completion);
        this.context = context;
        this.launcher = launcher;
        this.permissions = permissions;
        this.resultHandler = resultHandler;
        this.locationState = locationState;
        this.cityState = cityState;
        this.districtState = districtState;
        this.scope = scope;
        this.callback = callback;
        this.hasPermission = hasPermission;
        this.showRationale = showRationale;
        this.locating = locating;
        this.venueList = venueList;
        this.selectedVenue = selectedVenue;
        this.errorText = errorText;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The value argument is ignored; only the completion differs between copies, so every
        // instance carries the same captured state.
        return new CheckLocationPermissionLambda(this.context, this.launcher, this.permissions, this.resultHandler, this.locationState, this.cityState, this.districtState, this.scope, this.callback, this.hasPermission, this.showRationale, this.locating, this.venueList, this.selectedVenue, this.errorText, completion);
    }

    @Override
    public final Object invoke(Object scopeArg, Object completion) {
        // A new instance is created for each call rather than running this one, so one lambda
        // object can be invoked more than once; invokeSuspend's return value is dropped and Unit
        // is returned instead.
        CheckLocationPermissionLambda lambda = (CheckLocationPermissionLambda) this.create(((CoroutineScope)scopeArg), ((Continuation)completion));
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The incoming result is checked first, before any state is touched.
        PublishStatusKt.throwOnFailure(result);
        PartyVenuePickerKt.checkLocationPermission(this.context, this.launcher, this.permissions, this.resultHandler, this.locationState, this.cityState, this.districtState, this.scope, this.callback, this.hasPermission, this.showRationale, this.locating, this.venueList, this.selectedVenue, this.errorText);
        return Unit.INSTANCE;
    }
}
