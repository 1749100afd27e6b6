/*
 * A binder callback interface through which a module-install service reports either an install
 * result or an availability result, each together with a Status.
 */
package app.module;

import android.os.IInterface;

import app.moduleinstall.AvailabilityResponse;
import app.moduleinstall.InstallResponse;

import com.google.android.gms.common.api.Status;

public interface ModuleInstallCallbacks extends IInterface {
    void onInstallResult(Status status, InstallResponse installResponse);
    void onAvailabilityResult(Status status, AvailabilityResponse availability);
}
