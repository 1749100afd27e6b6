/*
 * Suspending block that pauses through PartyScreenUtils.delay with 300, then asks the view model
 * to send the friend request.
 */
package app.social.ui

import app.chat.PartyScreenUtils
import com.alderex.ui.social.AddFriendViewModel
import kotlinx.coroutines.CoroutineScope

internal class AddFriendDelayedReset(private val model: AddFriendViewModel) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    PartyScreenUtils.delay(300L)
    model.sendFriendRequest()
  }
}
