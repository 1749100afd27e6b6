/*
 * Builds the push-token upload step as a suspend function object: when invoked, it gets the user
 * repository and device info from the entry point and calls removeMember with the token and the
 * device id.
 */
package com.alderex.push

import app.cache.DeviceInfo
import app.component.ApplicationComponent
import db.UserRepository
import kotlinx.coroutines.CoroutineScope

class TokenUploadContinuation(
    private val owner: WhereDrunkJPushReceiver.ReceiverEntryPoint,
    private val token: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Both casts throw ClassCastException if the entry point or the provided objects are not
        // of the expected types.
        val component = owner as ApplicationComponent
        val repository = component.userRepositoryProvider.get() as UserRepository
        // removeMember registers the push token for this device.
        repository.removeMember(token, (component.provider18.get() as DeviceInfo).getDeviceId())
    }
}
