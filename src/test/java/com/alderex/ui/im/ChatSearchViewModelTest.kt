/*
 * Checks that the chat search view model searches the stored messages of the conversation named in
 * its saved state, following the text written to queryState. Messages go straight into an
 * in-memory Room database. A reflection proxy of ImRepository returns that database's message DAO
 * and null for everything else. The test sets queryState and polls uiState on the main thread
 * until the expected state appears.
 */
package com.alderex.ui.im

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.alderex.data.local.AppDatabase
import com.alderex.data.local.entity.MessageEntity
import com.alderex.ui.social.awaitMain
import db.ImRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class ChatSearchViewModelTest {
    /**
     * JUnit makes a new instance for each test, so each test starts with an empty in-memory
     * database. allowMainThreadQueries stops Room from throwing when DAO calls run on the main
     * thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), AppDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun queryFindsTheConversationsMatchingMessagesNewestFirstAndBlankClearsThem() {
        // Only id, conversation, text, local time and the recalled flag vary between rows.
        // localCreatedAt is the only timestamp set, running 1 to 5 in insertion order.
        fun message(id: String, conversation: String, text: String, at: Long, recalled: Boolean = false) =
            MessageEntity(id, conversationId = conversation, senderId = 1, receiverId = 2, content = text, messageType = "TEXT",
                createdAt = "", localCreatedAt = at, isRecalled = recalled)
        runBlocking {
            db.messageDao().insert(message("a", "c1", "今晚喝啤酒", 1))
            db.messageDao().insert(message("b", "c1", "啤酒还是白酒", 2))
            db.messageDao().insert(message("c", "c1", "啤酒撤回了", 3, recalled = true))
            db.messageDao().insert(message("d", "c2", "啤酒别的会话", 4))
            db.messageDao().insert(message("e", "c1", "明天见", 5))
        }
        // The view model reads only the repository's message store.
        val repository = Proxy.newProxyInstance(ImRepository::class.java.classLoader, arrayOf(ImRepository::class.java)) { _, m, _ ->
            if (m.name == "getMessageDao") db.messageDao() else null
        } as ImRepository
        // The conversation id arrives as a route argument would, so the search is limited to c1.
        val vm = ChatSearchViewModel(SavedStateHandle(mapOf("conversationId" to "c1")), repository)

        vm.queryState.value = "啤酒"
        // Polls until results are present and loading has ended, so the assertions below never
        // read a half-finished search.
        awaitMain { vm.uiState.value.results.isNotEmpty() && !vm.uiState.value.isLoading }
        // Of the five rows, d is in c2, c is recalled and e lacks the keyword. That leaves b (time
        // 2) and a (time 1), expected newest first.
        assertEquals(listOf("b", "a"), vm.uiState.value.results.map { it.id })
        assertEquals("啤酒", vm.uiState.value.query)

        // A query of only spaces counts as blank: results must clear, and isEmpty must stay false,
        // so a blank query is not shown as a search with no matches.
        vm.queryState.value = "  "
        awaitMain { vm.uiState.value.results.isEmpty() }
        assertEquals(false, vm.uiState.value.isEmpty)
    }
}
