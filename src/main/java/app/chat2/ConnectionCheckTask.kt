/*
 * Updates the owner's current conversation by running a ConversationUpdateTask through the
 * conversation DAO's Room database. It is shaped as a suspend lambda that takes a coroutine scope.
 */
package app.chat2

import app.cache2.ConversationUpdateTask
import androidx.room.CoroutinesRoom
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ConnectionCheckTask(
    private val owner: ImSelectionController,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repo = owner.imRepository
        val conversationDao = repo.conversationDao
        // The true flag makes Room run the callable inside a transaction.
        CoroutinesRoom.execute(
            conversationDao.database, true,
            ConversationUpdateTask(conversationDao, false, owner.conversationId, 1)
        )
    }
}
