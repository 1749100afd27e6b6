/*
 * Module-install callback that stores any non-null response in the shared AtomicReference before
 * handing the status and the callback k_2 to o_2.l.
 */
package app.module

import app.moduleinstall.InstallResponse
import app.module.j_2
import com.google.android.gms.common.api.Status
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.o_2
import o9.k_2
import y6.b_2

class AtomicResultCallback<T>(
    installer: j_2,
    private val resultRef: AtomicReference<InstallResponse?>,
    private val callback: k_2<T>
) : ModuleInstallCallbacksStub() {

    /**
     *
     * 无论成功与失败，第一时间记录这个 [result]
     */
    override fun onInstallResult(
        status: Status?,
        result: InstallResponse?
    ) {
        result?.let(resultRef::set)
        o_2.l(status, null, callback)
        // status!! throws on a null status. A positive status.a, or a non-null result whose b is
        // true, ends in the NullPointerException below.
        if (status!!.a > 0 || result != null && result.b) {
            b_2.j(null, "Listener must not be null")
            throw NullPointerException()
        }
    }

}
