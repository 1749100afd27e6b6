/*
 * Runs one prepared Room query against the conversation DAO's database and shapes the result by
 * queryKind. Kinds 0 and 1 map every row to a ConversationEntity list. Kinds 2 and 3 map at most
 * the first row to one nullable entity, and any other kind reads a single nullable Int from the
 * first column. Kinds 0, 2 and 3 release the query as soon as their read ends, while kinds 1 and 4
 * leave it open and rely on finalize(). Every path closes its cursor in a finally block, so a
 * thrown exception still frees it.
 */
package app.cache2

import androidx.room.RoomSQLiteQuery
import androidx.room.util.query as dbQuery
import com.alderex.data.local.entity.ConversationEntity
import java.util.concurrent.Callable
import androidx.room.util.getColumnIndexOrThrow

/**
 * dao supplies the database, query is the bound statement, and queryKind selects both the result
 * mapping and the release rule. All three are fixed at construction, so one instance always runs
 * the same statement with the same rule.
 */
class ConversationQueryCallable(val dao: ConversationDao, val query: RoomSQLiteQuery, val queryKind: Int) :
    Callable<Any?> {
    /**
     * Kinds 0 and 1 share loadConversations and differ only in whether it releases the query.
     * Kinds 2 and 3 take the same path through loadConversation, so the code gives them identical
     * behaviour.
     */
    override fun call(): Any? {
        when (queryKind) {
            0 -> {
                return loadConversations()
            }

            1 -> {
                return loadConversations()
            }

            2 -> {
                return loadConversation()
            }

            3 -> {
                return loadConversation()
            }

            else -> {
                // Every kind outside 0 to 3 lands here, kind 4 included. This branch never
                // releases the query, and finalize() releases it only for kind 4.
                val _database = dao.database
                val _query = query
                // Passing false and null asks Room's helper for the cursor as is, with no copied
                // cursor and no cancellation signal.
                val cursor = dbQuery(_database, _query, false, null)
                try {
                    val _result: Int?
                    if (cursor.moveToFirst()) {
                        val _tmp: Int?
                        if (cursor.isNull(0)) {
                            _tmp = null
                        } else {
                            _tmp = cursor.getInt(0)
                        }
                        _result = _tmp
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    // Closing in finally frees the cursor even when reading throws; the query
                    // object itself stays alive after this branch.
                    cursor.close()
                }
            }
        }
    }

    /**
     * Maps every row to a ConversationEntity in cursor order and returns the list; an empty result
     * gives an empty list, never null. Columns are found by name, so their order in the SELECT
     * does not matter. A missing column makes getColumnIndexOrThrow throw before any row is read,
     * even on an empty result.
     */
    fun loadConversations(): ArrayList<ConversationEntity> {
        val _database = dao.database
        val _query = query
        val cursor = dbQuery(_database, _query, false, null)
        try {
            // These sixteen values from CursorUtil.g are computed once, before any row is read, and
            // reused for every row.
            val _columnIndex = getColumnIndexOrThrow(cursor, "id")
            val _columnIndex1 = getColumnIndexOrThrow(cursor, "type")
            val _columnIndex2 = getColumnIndexOrThrow(cursor, "targetUserId")
            val _columnIndex3 = getColumnIndexOrThrow(cursor, "targetNickname")
            val _columnIndex4 = getColumnIndexOrThrow(cursor, "targetAvatar")
            val _columnIndex5 = getColumnIndexOrThrow(cursor, "lastMessage")
            val _columnIndex6 = getColumnIndexOrThrow(cursor, "lastMessageTime")
            val _columnIndex7 = getColumnIndexOrThrow(cursor, "lastMessageType")
            val _columnIndex8 = getColumnIndexOrThrow(cursor, "unreadCount")
            val _columnIndex9 = getColumnIndexOrThrow(cursor, "isPinned")
            val _columnIndex10 = getColumnIndexOrThrow(cursor, "isMuted")
            val _columnIndex11 = getColumnIndexOrThrow(cursor, "hasMention")
            val _columnIndex12 = getColumnIndexOrThrow(cursor, "pinnedAt")
            val _columnIndex13 = getColumnIndexOrThrow(cursor, "updatedAt")
            val _columnIndex14 = getColumnIndexOrThrow(cursor, "isGroupDissolved")
            val _columnIndex15 = getColumnIndexOrThrow(cursor, "isFriendDeleted")
            // The list is sized to the row count so it never regrows. moveToNext from the cursor's
            // start position lands on the first row, so no row is skipped.
            val _result = ArrayList<ConversationEntity>(cursor.getCount())
            while (cursor.moveToNext()) {
                val _item: ConversationEntity
                val _tmpId: String
                // id, type, targetUserId and targetNickname are read directly with no isNull
                // check, unlike the five nullable fields that follow.
                _tmpId = cursor.getString(_columnIndex)
                val _tmpType: String
                _tmpType = cursor.getString(_columnIndex1)
                val _tmpTargetUserId: Long
                _tmpTargetUserId = cursor.getLong(_columnIndex2)
                val _tmpTargetNickname: String
                _tmpTargetNickname = cursor.getString(_columnIndex3)
                val _tmpTargetAvatar: String?
                if (cursor.isNull(_columnIndex4)) {
                    _tmpTargetAvatar = null
                } else {
                    _tmpTargetAvatar = cursor.getString(_columnIndex4)
                }
                val _tmpLastMessage: String?
                if (cursor.isNull(_columnIndex5)) {
                    _tmpLastMessage = null
                } else {
                    _tmpLastMessage = cursor.getString(_columnIndex5)
                }
                val _tmpLastMessageTime: Long?
                if (cursor.isNull(_columnIndex6)) {
                    _tmpLastMessageTime = null
                } else {
                    _tmpLastMessageTime = cursor.getLong(_columnIndex6)
                }
                val _tmpLastMessageType: String?
                if (cursor.isNull(_columnIndex7)) {
                    _tmpLastMessageType = null
                } else {
                    _tmpLastMessageType = cursor.getString(_columnIndex7)
                }
                val _tmpUnreadCount: Int
                _tmpUnreadCount = cursor.getInt(_columnIndex8)
                val _tmpIsPinned: Boolean
                // Booleans are stored as integers and any nonzero value counts as true, so a
                // stored 1 or 2 gives true and 0 gives false. isMuted, hasMention,
                // isGroupDissolved and isFriendDeleted follow the same rule.
                val _tmp: Int
                _tmp = cursor.getInt(_columnIndex9)
                _tmpIsPinned = _tmp != 0
                val _tmpIsMuted: Boolean
                val _tmp_1: Int
                _tmp_1 = cursor.getInt(_columnIndex10)
                _tmpIsMuted = _tmp_1 != 0
                val _tmpHasMention: Boolean
                val _tmp_2: Int
                _tmp_2 = cursor.getInt(_columnIndex11)
                _tmpHasMention = _tmp_2 != 0
                val _tmpPinnedAt: Long?
                if (cursor.isNull(_columnIndex12)) {
                    _tmpPinnedAt = null
                } else {
                    _tmpPinnedAt = cursor.getLong(_columnIndex12)
                }
                val _tmpUpdatedAt: Long
                _tmpUpdatedAt = cursor.getLong(_columnIndex13)
                val _tmpIsGroupDissolved: Boolean
                val _tmp_3: Int
                _tmp_3 = cursor.getInt(_columnIndex14)
                _tmpIsGroupDissolved = _tmp_3 != 0
                val _tmpIsFriendDeleted: Boolean
                val _tmp_4: Int
                _tmp_4 = cursor.getInt(_columnIndex15)
                _tmpIsFriendDeleted = _tmp_4 != 0
                // Arguments go by position and must match ConversationEntity's constructor order.
                // Swapping two same-typed ones, such as isPinned and isMuted, would still compile.
                _item =
                    ConversationEntity(_tmpId,_tmpType,_tmpTargetUserId,_tmpTargetNickname,_tmpTargetAvatar,_tmpLastMessage,_tmpLastMessageTime,_tmpLastMessageType,_tmpUnreadCount,_tmpIsPinned,_tmpIsMuted,_tmpHasMention,_tmpPinnedAt,_tmpUpdatedAt,_tmpIsGroupDissolved,_tmpIsFriendDeleted)
                _result.add(_item)
            }
            return _result
        } finally {
            cursor.close()
            // Other kinds keep the query alive and release it in finalize()
            if (queryKind == 0) {
                // Kind 1 also reaches this method but skips the release, so its query can still be
                // run by a later call().
                query.release()
            }
        }
    }

    /**
     * Reads at most one conversation: only the first row is mapped, extra rows are ignored, and an
     * empty result returns null. Unlike loadConversations it always releases the query, so kinds 2
     * and 3 use their query only once.
     */
    fun loadConversation(): ConversationEntity? {
        val _database = dao.database
        val _query = query
        val cursor = dbQuery(_database, _query, false, null)
        try {
            val _columnIndex = getColumnIndexOrThrow(cursor, "id")
            val _columnIndex1 = getColumnIndexOrThrow(cursor, "type")
            val _columnIndex2 = getColumnIndexOrThrow(cursor, "targetUserId")
            val _columnIndex3 = getColumnIndexOrThrow(cursor, "targetNickname")
            val _columnIndex4 = getColumnIndexOrThrow(cursor, "targetAvatar")
            val _columnIndex5 = getColumnIndexOrThrow(cursor, "lastMessage")
            val _columnIndex6 = getColumnIndexOrThrow(cursor, "lastMessageTime")
            val _columnIndex7 = getColumnIndexOrThrow(cursor, "lastMessageType")
            val _columnIndex8 = getColumnIndexOrThrow(cursor, "unreadCount")
            val _columnIndex9 = getColumnIndexOrThrow(cursor, "isPinned")
            val _columnIndex10 = getColumnIndexOrThrow(cursor, "isMuted")
            val _columnIndex11 = getColumnIndexOrThrow(cursor, "hasMention")
            val _columnIndex12 = getColumnIndexOrThrow(cursor, "pinnedAt")
            val _columnIndex13 = getColumnIndexOrThrow(cursor, "updatedAt")
            val _columnIndex14 = getColumnIndexOrThrow(cursor, "isGroupDissolved")
            val _columnIndex15 = getColumnIndexOrThrow(cursor, "isFriendDeleted")
            val _result: ConversationEntity?
            if (cursor.moveToFirst()) {
                val _tmpId: String
                _tmpId = cursor.getString(_columnIndex)
                val _tmpType: String
                _tmpType = cursor.getString(_columnIndex1)
                val _tmpTargetUserId: Long
                _tmpTargetUserId = cursor.getLong(_columnIndex2)
                val _tmpTargetNickname: String
                _tmpTargetNickname = cursor.getString(_columnIndex3)
                val _tmpTargetAvatar: String?
                if (cursor.isNull(_columnIndex4)) {
                    _tmpTargetAvatar = null
                } else {
                    _tmpTargetAvatar = cursor.getString(_columnIndex4)
                }
                val _tmpLastMessage: String?
                if (cursor.isNull(_columnIndex5)) {
                    _tmpLastMessage = null
                } else {
                    _tmpLastMessage = cursor.getString(_columnIndex5)
                }
                val _tmpLastMessageTime: Long?
                if (cursor.isNull(_columnIndex6)) {
                    _tmpLastMessageTime = null
                } else {
                    _tmpLastMessageTime = cursor.getLong(_columnIndex6)
                }
                val _tmpLastMessageType: String?
                if (cursor.isNull(_columnIndex7)) {
                    _tmpLastMessageType = null
                } else {
                    _tmpLastMessageType = cursor.getString(_columnIndex7)
                }
                val _tmpUnreadCount: Int
                _tmpUnreadCount = cursor.getInt(_columnIndex8)
                val _tmpIsPinned: Boolean
                val _tmp: Int
                _tmp = cursor.getInt(_columnIndex9)
                _tmpIsPinned = _tmp != 0
                val _tmpIsMuted: Boolean
                val _tmp_1: Int
                _tmp_1 = cursor.getInt(_columnIndex10)
                _tmpIsMuted = _tmp_1 != 0
                val _tmpHasMention: Boolean
                val _tmp_2: Int
                _tmp_2 = cursor.getInt(_columnIndex11)
                _tmpHasMention = _tmp_2 != 0
                val _tmpPinnedAt: Long?
                if (cursor.isNull(_columnIndex12)) {
                    _tmpPinnedAt = null
                } else {
                    _tmpPinnedAt = cursor.getLong(_columnIndex12)
                }
                val _tmpUpdatedAt: Long
                _tmpUpdatedAt = cursor.getLong(_columnIndex13)
                val _tmpIsGroupDissolved: Boolean
                val _tmp_3: Int
                _tmp_3 = cursor.getInt(_columnIndex14)
                _tmpIsGroupDissolved = _tmp_3 != 0
                val _tmpIsFriendDeleted: Boolean
                val _tmp_4: Int
                _tmp_4 = cursor.getInt(_columnIndex15)
                _tmpIsFriendDeleted = _tmp_4 != 0
                // This is the same positional constructor call as in loadConversations, so a
                // column change must be made in both places.
                _result =
                    ConversationEntity(_tmpId,_tmpType,_tmpTargetUserId,_tmpTargetNickname,_tmpTargetAvatar,_tmpLastMessage,_tmpLastMessageTime,_tmpLastMessageType,_tmpUnreadCount,_tmpIsPinned,_tmpIsMuted,_tmpHasMention,_tmpPinnedAt,_tmpUpdatedAt,_tmpIsGroupDissolved,_tmpIsFriendDeleted)
            } else {
                _result = null
            }
            return _result
        } finally {
            cursor.close()
            // The release here is unconditional, so a query passed with kind 2 or 3 cannot be run
            // again after this call.
            query.release()
        }
    }

    // Kinds 1 and 4 do not release the query after reading, so it is released here
    protected fun finalize() {
        // finalize runs only if and when the garbage collector reclaims the instance, so the
        // release for kinds 1 and 4 happens at no fixed time.
        when (queryKind) {
            1, 4 -> query.release()
        }
    }
}
