/*
 * Exercises the Room database through its DAOs, checking the ordering, upsert and replace rules of
 * the conversation, status, blacklist, message, group and cache-meta tables, plus one on-disk
 * upgrade from schema version 9. Each test writes rows through a DAO and reads them back through a
 * DAO or raw SQL, so a failing assert points at a query's ordering or conflict rule. The shared
 * in-memory database is closed after every test. The migration test builds its own file database
 * and closes it itself.
 */
package com.alderex.data.local

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.alderex.data.local.entity.BlacklistCacheEntity
import com.alderex.data.local.entity.CacheMetaEntity
import com.alderex.data.local.entity.ConversationEntity
import com.alderex.data.local.entity.GroupCacheEntity
import com.alderex.data.local.entity.GroupMemberCacheEntity
import com.alderex.data.local.entity.MessageEntity
import com.alderex.data.local.entity.StatusCacheEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * DAO results are cast to their entity types, and the generic casts to List or Flow raise
 * unchecked-cast warnings.
 */
@Suppress("UNCHECKED_CAST")
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * JUnit makes a new instance for each test, so every test starts from an empty in-memory
     * database that is gone once closed.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()

    @After
    fun close() = db.close()

    private fun conversation(id: String, lastMessageTime: Long) =
        ConversationEntity(id = id, targetUserId = 1, targetNickname = id, lastMessageTime = lastMessageTime, updatedAt = lastMessageTime)

    private fun status(id: Long, feedType: String, createdAt: Long) = StatusCacheEntity(
        statusId = id, authorId = 7, authorName = "a", authorAvatar = null, content = "s$id", imageUrls = null,
        videoUrl = null, thumbnailUrl = null, latitude = null, longitude = null, locationName = null,
        visibility = null, feedType = feedType, status = null, createdAt = createdAt, expiresAt = null
    )

    @Test
    fun conversationsKeepPinnedOrderAndUnreadCounts() = runBlocking {
        val conversations = db.conversationDao()
        // Inserted with distinct last message times: a at 300, b at 200, c at 100.
        for ((id, time) in listOf("a" to 300L, "b" to 200L, "c" to 100L)) {
            conversations.insertConversation(conversation(id, time))
        }
        // The pin update takes the pin time; a pinned row leads whatever its last message time.
        conversations.setPinned("c", true, 50L)
        // Increments add up, so a ends at 2 + 3 = 5 unread and b at 1.
        conversations.incrementUnreadCount("a", 2)
        conversations.incrementUnreadCount("a", 3)
        conversations.incrementUnreadCount("b", 1)
        var all = conversations.getAllConversations() as List<ConversationEntity>
        // c leads only because it is pinned; a and b follow by last message time, newest first.
        assertEquals(listOf("c", "a", "b"), all.map { it.id })
        assertEquals(5, all[1].unreadCount)
        assertEquals(true, all[0].isPinned)

        // Reading a resets its unread count to 0; unpinning c with no pin time sends it back to
        // its place by last message time, last at 100.
        conversations.updateReadStatus("a")
        conversations.setPinned("c", false, null)
        all = conversations.getAllConversations() as List<ConversationEntity>
        assertEquals(listOf("a", "b", "c"), all.map { it.id })
        // a was read (0), b keeps its 1, c never had any.
        assertEquals(listOf(0, 1, 0), all.map { it.unreadCount })
    }

    @Test
    fun statusCacheReplacesOneFeedPage() = runBlocking {
        val statuses = db.statusCacheDao()
        // Two recommend rows and one friends row; the feed type separates the pages.
        statuses.insert(listOf(status(1, "recommend", 10), status(2, "recommend", 20), status(3, "friends", 30)))
        // A second write of the same status updates its row instead of failing.
        statuses.insert(listOf(status(2, "recommend", 20).copy(likeCount = 4)))
        // Row 2 shows once despite two writes, and the page runs newest created first: 2 at 20,
        // then 1 at 10.
        assertEquals(listOf(2L, 1L), (statuses.getByFeedTypeFlow("recommend") as Flow<List<StatusCacheEntity>>).first().map { it.statusId })

        // Clearing the recommend page must leave the friends row, which is read back by id at the
        // end.
        statuses.deleteByFeedType("recommend")
        statuses.insert(listOf(status(4, "recommend", 40)))
        assertEquals(listOf(4L), (statuses.getByFeedTypeFlow("recommend") as Flow<List<StatusCacheEntity>>).first().map { it.statusId })
        val friends: StatusCacheEntity? = statuses.getStatusById(3) as StatusCacheEntity?
        assertEquals("friends", friends?.feedType)
    }

    @Test
    fun blacklistReplaceAllLeavesOnlyTheNewList() = runBlocking {
        val blacklist = db.blacklistCacheDao()
        // The second replace holds only user 2, with a new nickname; user 1 from the first list
        // must be gone afterwards.
        blacklist.replaceAll(arrayListOf(BlacklistCacheEntity(1, "one", null, null), BlacklistCacheEntity(2, "two", null, null)))
        blacklist.replaceAll(arrayListOf(BlacklistCacheEntity(2, "two again", null, null)))
        // Raw SQL on the open helper counts the rows in the table itself rather than through a DAO
        // query.
        db.openHelper.readableDatabase.query("SELECT userId, nickname FROM blacklist_cache").use { cursor ->
            assertEquals(1, cursor.count)
            cursor.moveToFirst()
            // Column 1 is nickname, following the order of the SELECT.
            assertEquals("two again", cursor.getString(1))
        }
    }

    @Test
    fun migrationFromVersion9LeavesTheTablesTheDaosRead() = runBlocking {
        val name = "migrated.db"
        // Deleting first makes every run start with no file, so the version 9 schema below is
        // always built fresh.
        context.deleteDatabase(name)
        // mkdirs makes sure the databases folder exists before SQLite creates the file in it.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name).apply { parentFile?.mkdirs() }, null).use { old ->
            old.execSQL("CREATE TABLE messages (id TEXT NOT NULL PRIMARY KEY, msgId TEXT, conversationId TEXT NOT NULL, senderId INTEGER NOT NULL, content TEXT)")
            old.execSQL("INSERT INTO messages (id, msgId, conversationId, senderId, content) VALUES ('m1', 'm1', 'c1', 5, 'hi')")
            // Stamping version 9 makes Room treat the file as old and run migrations from 9
            // upward; with no destructive fallback set, a missing step makes opening fail.
            old.version = 9
        }
        // Every public static field of AppDatabase whose name starts with MIGRATION_ is collected
        // by reflection, so new migrations are picked up without editing this test; get(null)
        // works only because the fields are static.
        val migrations = AppDatabase::class.java.fields.filter { it.name.startsWith("MIGRATION_") }
            .map { it.get(null) as androidx.room.migration.Migration }
        val migrated = Room.databaseBuilder(context, AppDatabase::class.java, name).addMigrations(*migrations.toTypedArray()).build()
        // The finally block closes the file database even when an assert fails.
        try {
            // The message written under version 9 survives the upgrade with its content.
            val message: com.alderex.data.local.entity.MessageEntity? = migrated.messageDao().findById("m1") as com.alderex.data.local.entity.MessageEntity?
            assertEquals("hi", message?.content)
            // replyToContent is absent from the version 9 table, so the migrated row reads it as
            // null.
            assertEquals(null, message?.replyToContent)
            // The conversation and status cache tables did not exist in the version 9 file;
            // writing and reading them shows the migrations built them in a form the DAOs accept.
            migrated.conversationDao().insertConversation(conversation("c1", 1))
            val conversations: List<ConversationEntity> = migrated.conversationDao().getAllConversations() as List<ConversationEntity>
            assertEquals(1, conversations.size)
            migrated.statusCacheDao().insert(listOf(status(9, "nearby", 1)))
            assertNotNull((migrated.statusCacheDao().getStatusById(9) as StatusCacheEntity?))
            // The upgraded file ends at the current schema version.
            assertEquals(AppDatabase.VERSION, migrated.openHelper.readableDatabase.version)
        } finally {
            migrated.close()
        }
    }

    @Test
    fun messagesAreMarkedReadAndSearchedPerConversation() = runBlocking {
        val messages = db.messageDao()
        // Only id, sender, text, status and local time vary; every row belongs to conversation c1.
        fun message(id: String, sender: Long, text: String, status: String, at: Long) = MessageEntity(
            id = id, msgId = id, conversationId = "c1", senderId = sender, receiverId = 0, content = text,
            messageType = "TEXT", status = status, createdAt = "", localCreatedAt = at
        )
        messages.insertOrReplace(message("1", 2, "see you at the bar", "SENT", 10))
        messages.insertOrReplace(message("2", 2, "which bar?", "SENT", 20))
        messages.insertOrReplace(message("3", 1, "the bar by the river", "SENDING", 30))
        // A plain insert keeps the stored row.
        messages.insert(message("1", 2, "changed", "SENT", 10))

        // Rows 1 and 2, sent by user 2, become READ; row 3, sent by user 1 and still SENDING,
        // keeps its status.
        messages.markConversationRead("c1", 1L)
        val read = (listOf("1", "2", "3")).map { (messages.findById(it) as MessageEntity).status }
        assertEquals(listOf("READ", "READ", "SENDING"), read)

        // The caller supplies the LIKE wildcards; all three rows match bar, and newest local time
        // first with a limit of 2 gives 3 (30) and 2 (20), cutting 1 (10).
        val found = messages.searchMessages("c1", "%bar%", 2) as List<MessageEntity>
        assertEquals(listOf("3", "2"), found.map { it.id })
        // Row 1 still holds its first text, so the plain insert above changed nothing.
        assertEquals("see you at the bar", (messages.findById("1") as MessageEntity).content)
        // Row 3 is SENDING at 30: a bound of 31 finds it and 30 does not, so the comparison is
        // strictly before.
        assertEquals(true, messages.hasSendingMessagesBefore(31))
        assertEquals(false, messages.hasSendingMessagesBefore(30))

        // The ACK gives message 3 its server id "2", so the row that held it as its id goes.
        messages.updateServerIdAndStatus("3", "2", "SENT")
        assertEquals(null, messages.findById("2"))
        // Message 3 is found by its msgId, which stays 3 while its server id becomes 2.
        assertEquals("2" to "SENT", (messages.findByMsgId("3") as MessageEntity).let { it.serverId to it.status })
    }

    @Test
    fun groupMembersAreReplacedPerGroupAndSyncTimeIsObserved() = runBlocking {
        val groups = db.groupCacheDao()
        val members = db.groupMemberCacheDao()
        fun member(group: Long, user: Long) = GroupMemberCacheEntity(group, user, "u$user", null, 0, joinedAt = user)
        groups.saveGroup(listOf(GroupCacheEntity(1, "one", null, 2, 9, null)))
        groups.updateGroupNameAndAvatar(1, "renamed", "a.png")
        assertEquals("renamed", (groups.getByGroupId(1) as GroupCacheEntity).groupName)

        // Group 1 is replaced twice and group 2 once; the last list for group 1 holds only user 4,
        // and group 1's replace leaves group 2's user 3 untouched.
        members.replaceGroupMembers(1, arrayListOf(member(1, 1), member(1, 2)))
        members.replaceGroupMembers(2, arrayListOf(member(2, 3)))
        members.replaceGroupMembers(1, arrayListOf(member(1, 4)))
        assertEquals(listOf(4L), (members.getMembers(1) as List<GroupMemberCacheEntity>).map { it.userId })
        assertEquals(listOf(3L), (members.getMembers(2) as List<GroupMemberCacheEntity>).map { it.userId })

        val meta = db.cacheMetaDao()
        // Two writes under the same key leave one row holding the later time, 456, which is the
        // first value the observing flow emits.
        meta.upsertMeta(CacheMetaEntity("conversations", 123L))
        meta.upsertMeta(CacheMetaEntity("conversations", 456L))
        assertEquals(456L, meta.observeLastSyncTime("conversations").first())
    }
}
