package com.alderex.push

import kotlinx.coroutines.CoroutineScope

class TokenUploadContinuation(
    private val owner: WhereDrunkJPushReceiver.ReceiverEntryPoint,
    private val token: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The repository is taken from the provider each time an upload runs, not when this object
        // is built.
        val repository = owner.pushTokenRepositoryProvider().get()
        repository.uploadToken(token)
    }
}
