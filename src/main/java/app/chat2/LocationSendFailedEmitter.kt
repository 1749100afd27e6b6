/*
 * Suspend function object, run with a coroutine scope, that pushes a ShowErrorEvent with a fixed
 * "location send failed, retry" text into the view model's inputEvents.
 */
package app.chat2

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

import com.alderex.ui.im.ChatViewModel

/**
 * 位置发送失败时向输入事件流发出错误。
 */
class LocationSendFailedEmitter(
    private val viewModelProvider: ChatViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		viewModelProvider.inputEvents.emit(ShowErrorEvent("位置发送失败，请重试"))
	}
 }
