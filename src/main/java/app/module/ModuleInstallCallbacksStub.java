/*
 * Decodes incoming binder transactions for the module-install callback interface and passes them
 * to the ModuleInstallCallbacks methods. Code 1 carries a Status and an availability response, and
 * code 2 carries a Status and an install response. Codes 3 and 4 are read and checked, then throw
 * UnsupportedOperationException. Any other code returns false so the caller can treat it as
 * unhandled. Subclasses must implement onInstallResult, and onAvailabilityResult throws unless it
 * is overridden.
 */
package app.module;

import android.os.Parcel;

import app.binder.BinderStub;
import app.binder.ParcelHelper;
import app.moduleinstall.ApiFeatureRequest;
import app.moduleinstall.AvailabilityResponse;
import app.moduleinstall.InstallResponse;

import com.google.android.gms.common.api.Status;

public abstract class ModuleInstallCallbacksStub extends BinderStub implements ModuleInstallCallbacks {
    @Override
    public void onAvailabilityResult(Status status, AvailabilityResponse availability) {
        throw new UnsupportedOperationException();
    }

    public ModuleInstallCallbacksStub() {
        // The descriptor string must match the one the remote side writes, or transactions will
        // not be matched to this interface.
        super("com.google.android.gms.common.moduleinstall.internal.IModuleInstallCallbacks", 0);
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) {
        boolean z = true;
        if (i == 1) {
            Status status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
            AvailabilityResponse availability = (AvailabilityResponse) ParcelHelper.readParcelable(parcel, AvailabilityResponse.CREATOR);
            // Each branch checks that the parcel was consumed exactly after reading its fields, so
            // a payload that is longer or shorter than expected is caught before dispatch.
            ParcelHelper.checkFullyRead(parcel);
            onAvailabilityResult(status, availability);
        } else if (i == 2) {
            Status status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
            InstallResponse installResponse = (InstallResponse) ParcelHelper.readParcelable(parcel, InstallResponse.CREATOR);
            ParcelHelper.checkFullyRead(parcel);
            onInstallResult(status, installResponse);
        } else if (i == 3) {
            Status status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
            ApiFeatureRequest featureRequest = (ApiFeatureRequest) ParcelHelper.readParcelable(parcel, ApiFeatureRequest.CREATOR);
            ParcelHelper.checkFullyRead(parcel);
            throw new UnsupportedOperationException();
        } else if (i == 4) {
            Status status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
            ParcelHelper.checkFullyRead(parcel);
            throw new UnsupportedOperationException();
        } else {
            // Returning false reports the code as unhandled rather than throwing.
            z = false;
        }
        return z;
    }
}
