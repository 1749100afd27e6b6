/*
 * Module-install callback that forwards exactly one kind of result, chosen by index, to o_2.l
 * together with its status and the callback k_2.
 */
package app.module

import app.moduleinstall.AvailabilityResponse
import app.moduleinstall.InstallResponse
import com.google.android.gms.common.api.Status
import kotlin.jvm.internal.o_2
import o9.k_2

/**
 * @param index 0: onAvailabilityResult, 1: onInstallResult
 */
class SingleResultCallback<T : Any>(
    private val callback: k_2<T>,
    private val index: Int
) : ModuleInstallCallbacksStub() {

    override fun onAvailabilityResult(status: Status?, availability: AvailabilityResponse?) {
        // With any other index, the availability result goes to the base class handling instead.
        if (index == 0) {
            o_2.l(status, availability, callback)
        } else super.onAvailabilityResult(status, availability)
    }

    override fun onInstallResult(status: Status?, result: InstallResponse?) {
        // Any index but 1 throws UnsupportedOperationException here, unlike the availability path,
        // which defers to the base class.
        if (index == 1) {
            o_2.l(status, result, callback)
        } else throw UnsupportedOperationException()
    }
}
