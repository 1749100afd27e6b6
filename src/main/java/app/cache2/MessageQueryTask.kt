/*
 * Runs one bound Room query against the database of a MessageDao and turns its cursor into a
 * Kotlin value whose shape is set by the integer kind fixed at construction. call() is the entry
 * point: it routes each kind to readMessage for one MessageEntity or null, to readList for a list
 * of MessageEntity or String, or handles kind 12 itself as a Boolean read from the first column.
 * Every reader looks up columns by name, maps rows, and closes its cursor in a finally block. All
 * readers except readMessages also release the query there; for kind 1, finalize releases it
 * instead.
 */
package app.cache2

import com.alderex.data.local.entity.MessageEntity
import androidx.room.util.query as dbQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import java.util.concurrent.Callable

/**
 * Implements Callable, so an instance can be handed to anything that accepts a Callable, and each
 * call() performs one full read. The constructor parameters are copied into public properties of
 * the same names, which shadow them in the class body. Nothing else is stored, so the task carries
 * no state between calls beyond what query itself holds.
 */
class MessageQueryTask (
    dao: MessageDao,
    query: RoomSQLiteQuery,
    kind: Int
) : Callable<Any> {
    /**
     * Supplies the database handle. Every reader reads dao.database at the moment it opens its
     * cursor, so the handle is not captured at construction.
     */
    val dao: MessageDao = dao

    /**
     * Statement with its arguments already bound by whoever built the task. Every reader except
     * readMessages calls release on it in its finally block. A released RoomSQLiteQuery must not
     * be executed again, so for those kinds the task is good for a single call.
     */
    val query: RoomSQLiteQuery = query

    /**
     * Picks both the reader and the result type; call, readMessage, readList and finalize all
     * branch on it. A value outside 0..12 is not rejected. It falls through call's else to
     * readList's else and ends in readMessageList, which returns a list of MessageEntity.
     */
    val kind: Int = kind

    /**
     * Declared Any? although the class implements Callable<Any>, because the single-row readers
     * return null for an empty cursor. Kinds 0, 1, 7, 8, 9 and 11 go to readList, 2 through 6 and
     * 10 go to readMessage, and 12 is answered inline. Any other value goes to readList.
     */
    override fun `call`(): Any? {
        // Two traces: kind 4 goes to readMessage, which hands it to readLatestMessage and yields
        // that entity or null. Kind 8 goes to readList, which maps column 0 of every row and
        // yields an ArrayList<String>. The inner methods branch on kind a second time, so a new
        // kind needs a case both here and there.
        when (kind) {
            0 -> {
                // readList branches on kind again and sends 0 to readMessageList, so this returns
                // one MessageEntity per cursor row, in cursor order.
                return readList()
            }
            1 -> {
                // Ends in readMessages, the one reader that leaves the query bound. That makes
                // kind 1 the only kind whose task can run call() more than once.
                return readList()
            }
            2 -> {
                // Goes through readMessage to readFirstMessage; the result is the first row as an
                // entity, or null when the query matches nothing.
                return readMessage()
            }
            3 -> {
                // Goes through readMessage to readFirstMessageOrNull, which maps the first row
                // exactly as readFirstMessage does.
                return readMessage()
            }
            4 -> {
                // Goes through readMessage to readLatestMessage. That reader simply takes the
                // first row, so which row comes first is decided by the SQL bound into query.
                return readMessage()
            }
            5 -> {
                // readMessage maps kind 5 inline rather than through a helper; the result has the
                // same shape as for kinds 2 to 4.
                return readMessage()
            }
            6 -> {
                // Also mapped inline in readMessage, in a branch whose code matches the kind 5
                // branch.
                return readMessage()
            }
            7 -> {
                // readList maps column 0 of each row to a String for this kind, so the result is
                // an ArrayList<String>, not a list of entities.
                return readList()
            }
            8 -> {
                // Takes the same String-list path inside readList as kind 7.
                return readList()
            }
            9 -> {
                // readList sends 9 to readMessageList, which releases the query once the rows are
                // mapped.
                return readList()
            }
            10 -> {
                // readMessage has no case for 10, so its else branch maps the first row inline.
                return readMessage()
            }
            11 -> {
                // readList sends 11 to readMessageList, the same path as kinds 0 and 9.
                return readList()
            }
            12 -> {
                // Opens a cursor for the yes/no answer. Only column 0 of the first row is read, so
                // the SQL must put a value readable by getInt in its first column. Any further
                // columns or rows are ignored.
                val __cursor_4 = dbQuery(dao.database, query, false, null)
                try {
                    val _result_4: Boolean
                    // moveToFirst returns false when the query produced no rows; that case is
                    // answered with false instead of an exception.
                    if (__cursor_4.moveToFirst()) {
                        val _tmp: Int
                        // Reads by position rather than by name, so the selected column may carry
                        // any alias.
                        _tmp = __cursor_4.getInt(0)
                        // Any non-zero value counts as true: 0 gives false, 1 gives true, and a
                        // count of 7 also gives true.
                        _result_4 = _tmp != 0
                    } else {
                        // An empty result and a row holding 0 both give false, so the caller
                        // cannot tell them apart.
                        _result_4 = false
                    }
                    return _result_4
                } finally {
                    // Closed in finally, so the cursor is freed even if getInt throws. The close
                    // comes before the query it was opened from is released.
                    __cursor_4.close()
                    // After this the task cannot answer kind 12 again; a second call would execute
                    // a released query.
                    query.release()
                }
            }
            else -> {
                // Catch-all for kinds outside 0..12. readList's own else branch then maps the rows
                // as MessageEntity objects.
                return readList()
            }
        }
    }

    /**
     * Returns at most one MessageEntity, built from the cursor's first row, or null when the
     * cursor is empty; extra rows are skipped. Kinds 2, 3 and 4 go to private helpers. Kinds 5, 6
     * and every other kind map the row inline with the same 31 columns and the same null handling.
     * Because the method is public, it can also be called directly, and then any kind outside 2 to
     * 6 uses the else branch.
     */
    fun readMessage(): MessageEntity? {
        when (kind) {
            2 -> {
                // readFirstMessage opens, closes and releases its own cursor and query, so nothing
                // more is needed here.
                return readFirstMessage()
            }
            3 -> {
                // readFirstMessageOrNull handles the empty-cursor case itself by returning null.
                return readFirstMessageOrNull()
            }
            4 -> {
                // readLatestMessage takes the cursor's first row as it comes; this class does no
                // sorting.
                return readLatestMessage()
            }
            5 -> {
                // The false argument asks Room's query helper not to copy the cursor, and the null
                // passes no cancellation signal. Rows are therefore read from the live cursor
                // until it is closed in finally.
                val __cursor = dbQuery(dao.database, query, false, null)
                try {
                    // Each index is looked up by name once, before any row is read.
                    // getColumnIndexOrThrow throws when the result set lacks the name, so the
                    // SELECT must return all 31 columns listed here. Because the lookup is by
                    // name, their order in the SQL does not matter.
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(__cursor, "id")
                    val _cursorIndexOfMsgId: Int = getColumnIndexOrThrow(__cursor, "msgId")
                    val _cursorIndexOfConversationId: Int = getColumnIndexOrThrow(__cursor, "conversationId")
                    val _cursorIndexOfSenderId: Int = getColumnIndexOrThrow(__cursor, "senderId")
                    val _cursorIndexOfReceiverId: Int = getColumnIndexOrThrow(__cursor, "receiverId")
                    val _cursorIndexOfContent: Int = getColumnIndexOrThrow(__cursor, "content")
                    val _cursorIndexOfMessageType: Int = getColumnIndexOrThrow(__cursor, "messageType")
                    val _cursorIndexOfMediaUrl: Int = getColumnIndexOrThrow(__cursor, "mediaUrl")
                    val _cursorIndexOfMediaDuration: Int = getColumnIndexOrThrow(__cursor, "mediaDuration")
                    val _cursorIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(__cursor, "thumbnailUrl")
                    val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(__cursor, "status")
                    val _cursorIndexOfBurnAfterRead: Int = getColumnIndexOrThrow(__cursor, "burnAfterRead")
                    val _cursorIndexOfBurnDuration: Int = getColumnIndexOrThrow(__cursor, "burnDuration")
                    val _cursorIndexOfBurnStartTime: Int = getColumnIndexOrThrow(__cursor, "burnStartTime")
                    val _cursorIndexOfIsBurned: Int = getColumnIndexOrThrow(__cursor, "isBurned")
                    val _cursorIndexOfIsRecalled: Int = getColumnIndexOrThrow(__cursor, "isRecalled")
                    val _cursorIndexOfSenderNickname: Int = getColumnIndexOrThrow(__cursor, "senderNickname")
                    val _cursorIndexOfSenderAvatar: Int = getColumnIndexOrThrow(__cursor, "senderAvatar")
                    val _cursorIndexOfMentionUserIds: Int = getColumnIndexOrThrow(__cursor, "mentionUserIds")
                    val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(__cursor, "createdAt")
                    val _cursorIndexOfLocalCreatedAt: Int = getColumnIndexOrThrow(__cursor, "localCreatedAt")
                    val _cursorIndexOfServerId: Int = getColumnIndexOrThrow(__cursor, "serverId")
                    val _cursorIndexOfReplyToMessageId: Int = getColumnIndexOrThrow(__cursor, "replyToMessageId")
                    val _cursorIndexOfReplyToContent: Int = getColumnIndexOrThrow(__cursor, "replyToContent")
                    val _cursorIndexOfReplyToSenderId: Int = getColumnIndexOrThrow(__cursor, "replyToSenderId")
                    val _cursorIndexOfReplyToSenderName: Int = getColumnIndexOrThrow(__cursor, "replyToSenderName")
                    val _cursorIndexOfReplyToMessageType: Int = getColumnIndexOrThrow(__cursor, "replyToMessageType")
                    // The database column is transcription_text, with an underscore, while the
                    // neighbouring lookups are camelCase. The lookup string must match the column
                    // name exactly, whatever the local variable is called.
                    val _cursorIndexOfTranscriptionText: Int = getColumnIndexOrThrow(__cursor, "transcription_text")
                    val _cursorIndexOfVideoWidth: Int = getColumnIndexOrThrow(__cursor, "videoWidth")
                    val _cursorIndexOfVideoHeight: Int = getColumnIndexOrThrow(__cursor, "videoHeight")
                    val _cursorIndexOfOriginalUrl: Int = getColumnIndexOrThrow(__cursor, "originalUrl")
                    // Left unassigned until one of the two branches below sets it, which Kotlin
                    // allows for a val assigned on every path.
                    val _result: MessageEntity?
                    if (__cursor.moveToFirst()) {
                        // id is read without an isNull check. A NULL here would make getString
                        // return null and fail the assignment to the non-null String type with an
                        // exception, rather than produce null.
                        val _tmpId: String = __cursor.getString(_cursorIndexOfId)
                        // Nullable columns are tested with isNull first. getString alone would
                        // already give null, but for the Int and Long columns below, the check is
                        // what keeps NULL from being read as a number.
                        val _tmpMsgId: String? = if (__cursor.isNull(_cursorIndexOfMsgId)) null else __cursor.getString(_cursorIndexOfMsgId)
                        val _tmpConversationId: String = __cursor.getString(_cursorIndexOfConversationId)
                        // senderId and receiverId are required Long values, read straight with
                        // getLong and no null guard.
                        val _tmpSenderId: Long = __cursor.getLong(_cursorIndexOfSenderId)
                        val _tmpReceiverId: Long = __cursor.getLong(_cursorIndexOfReceiverId)
                        val _tmpContent: String? = if (__cursor.isNull(_cursorIndexOfContent)) null else __cursor.getString(_cursorIndexOfContent)
                        val _tmpMessageType: String = __cursor.getString(_cursorIndexOfMessageType)
                        val _tmpMediaUrl: String? = if (__cursor.isNull(_cursorIndexOfMediaUrl)) null else __cursor.getString(_cursorIndexOfMediaUrl)
                        // mediaDuration becomes Int?, so a row without a duration keeps null
                        // instead of 0.
                        val _tmpMediaDuration: Int? = if (__cursor.isNull(_cursorIndexOfMediaDuration)) null else __cursor.getInt(_cursorIndexOfMediaDuration)
                        val _tmpThumbnailUrl: String? = if (__cursor.isNull(_cursorIndexOfThumbnailUrl)) null else __cursor.getString(_cursorIndexOfThumbnailUrl)
                        val _tmpStatus: String = __cursor.getString(_cursorIndexOfStatus)
                        val _tmpBurnAfterRead: Boolean
                        // The flag is stored as an integer; only 0 maps to false, so 1 and 2 both
                        // become true.
                        _tmpBurnAfterRead = __cursor.getInt(_cursorIndexOfBurnAfterRead) != 0
                        val _tmpBurnDuration: Int? = if (__cursor.isNull(_cursorIndexOfBurnDuration)) null else __cursor.getInt(_cursorIndexOfBurnDuration)
                        // burnStartTime is Long? and is filled only when the column is not NULL.
                        val _tmpBurnStartTime: Long? = if (__cursor.isNull(_cursorIndexOfBurnStartTime)) null else __cursor.getLong(_cursorIndexOfBurnStartTime)
                        val _tmpIsBurned: Boolean
                        _tmpIsBurned = __cursor.getInt(_cursorIndexOfIsBurned) != 0
                        val _tmpIsRecalled: Boolean
                        _tmpIsRecalled = __cursor.getInt(_cursorIndexOfIsRecalled) != 0
                        val _tmpSenderNickname: String? = if (__cursor.isNull(_cursorIndexOfSenderNickname)) null else __cursor.getString(_cursorIndexOfSenderNickname)
                        val _tmpSenderAvatar: String? = if (__cursor.isNull(_cursorIndexOfSenderAvatar)) null else __cursor.getString(_cursorIndexOfSenderAvatar)
                        val _tmpMentionUserIds: String? = if (__cursor.isNull(_cursorIndexOfMentionUserIds)) null else __cursor.getString(_cursorIndexOfMentionUserIds)
                        // createdAt is read as text, while localCreatedAt on the next line is a
                        // required number; neither is parsed or converted here.
                        val _tmpCreatedAt: String = __cursor.getString(_cursorIndexOfCreatedAt)
                        val _tmpLocalCreatedAt: Long = __cursor.getLong(_cursorIndexOfLocalCreatedAt)
                        val _tmpServerId: String? = if (__cursor.isNull(_cursorIndexOfServerId)) null else __cursor.getString(_cursorIndexOfServerId)
                        // replyToMessageId is read as Long? even though id above is a String; no
                        // conversion between the two happens in this class.
                        val _tmpReplyToMessageId: Long? = if (__cursor.isNull(_cursorIndexOfReplyToMessageId)) null else __cursor.getLong(_cursorIndexOfReplyToMessageId)
                        val _tmpReplyToContent: String? = if (__cursor.isNull(_cursorIndexOfReplyToContent)) null else __cursor.getString(_cursorIndexOfReplyToContent)
                        val _tmpReplyToSenderId: Long? = if (__cursor.isNull(_cursorIndexOfReplyToSenderId)) null else __cursor.getLong(_cursorIndexOfReplyToSenderId)
                        val _tmpReplyToSenderName: String? = if (__cursor.isNull(_cursorIndexOfReplyToSenderName)) null else __cursor.getString(_cursorIndexOfReplyToSenderName)
                        val _tmpReplyToMessageType: String? = if (__cursor.isNull(_cursorIndexOfReplyToMessageType)) null else __cursor.getString(_cursorIndexOfReplyToMessageType)
                        val _tmpTranscriptionText: String? = if (__cursor.isNull(_cursorIndexOfTranscriptionText)) null else __cursor.getString(_cursorIndexOfTranscriptionText)
                        val _tmpVideoWidth: Int? = if (__cursor.isNull(_cursorIndexOfVideoWidth)) null else __cursor.getInt(_cursorIndexOfVideoWidth)
                        val _tmpVideoHeight: Int? = if (__cursor.isNull(_cursorIndexOfVideoHeight)) null else __cursor.getInt(_cursorIndexOfVideoHeight)
                        val _tmpOriginalUrl: String? = if (__cursor.isNull(_cursorIndexOfOriginalUrl)) null else __cursor.getString(_cursorIndexOfOriginalUrl)
                        // Arguments are positional and must follow MessageEntity's constructor
                        // order. Many neighbours share the type String?, so swapping two of them,
                        // for example replyToContent and replyToSenderName, would still compile
                        // but put values in the wrong fields.
                        _result = MessageEntity(_tmpId,_tmpMsgId,
                            _tmpConversationId,_tmpSenderId,_tmpReceiverId,_tmpContent,_tmpMessageType,_tmpMediaUrl,_tmpMediaDuration,_tmpThumbnailUrl,_tmpStatus,_tmpBurnAfterRead,_tmpBurnDuration,_tmpBurnStartTime,_tmpIsBurned,_tmpIsRecalled,_tmpSenderNickname,_tmpSenderAvatar,_tmpMentionUserIds,_tmpCreatedAt,_tmpLocalCreatedAt,_tmpServerId,_tmpReplyToMessageId,_tmpReplyToContent,_tmpReplyToSenderId,_tmpReplyToSenderName,_tmpReplyToMessageType,_tmpTranscriptionText,_tmpVideoWidth,_tmpVideoHeight,_tmpOriginalUrl)
                    } else {
                        // With no rows the result is null, so a caller of call() with kind 5 has
                        // to allow a null result.
                        _result = null
                    }
                    return _result
                } finally {
                    // Closing in finally frees the cursor even when getColumnIndexOrThrow or a
                    // getter throws partway through the row.
                    __cursor.close()
                    // Releasing here ends the task's use of query; calling again with kind 5 would
                    // run a released statement.
                    query.release()
                }
            }
            // Same 31-column mapping as kind 5, with its own cursor and _1-suffixed locals. The
            // class holds eight copies of this mapping. A change to the column set or to
            // MessageEntity's constructor has to be made in each of them.
            6 -> {
                // Each branch opens its own cursor; nothing is shared with the kind 5 branch
                // above.
                val __cursor_1 = dbQuery(dao.database, query, false, null)
                try {
                    // These indices belong to this cursor and are recomputed here, not reused from
                    // another branch.
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(__cursor_1, "id")
                    val _cursorIndexOfMsgId: Int = getColumnIndexOrThrow(__cursor_1, "msgId")
                    val _cursorIndexOfConversationId: Int = getColumnIndexOrThrow(__cursor_1, "conversationId")
                    val _cursorIndexOfSenderId: Int = getColumnIndexOrThrow(__cursor_1, "senderId")
                    val _cursorIndexOfReceiverId: Int = getColumnIndexOrThrow(__cursor_1, "receiverId")
                    val _cursorIndexOfContent: Int = getColumnIndexOrThrow(__cursor_1, "content")
                    val _cursorIndexOfMessageType: Int = getColumnIndexOrThrow(__cursor_1, "messageType")
                    val _cursorIndexOfMediaUrl: Int = getColumnIndexOrThrow(__cursor_1, "mediaUrl")
                    val _cursorIndexOfMediaDuration: Int = getColumnIndexOrThrow(__cursor_1, "mediaDuration")
                    val _cursorIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(__cursor_1, "thumbnailUrl")
                    val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(__cursor_1, "status")
                    val _cursorIndexOfBurnAfterRead: Int = getColumnIndexOrThrow(__cursor_1, "burnAfterRead")
                    val _cursorIndexOfBurnDuration: Int = getColumnIndexOrThrow(__cursor_1, "burnDuration")
                    val _cursorIndexOfBurnStartTime: Int = getColumnIndexOrThrow(__cursor_1, "burnStartTime")
                    val _cursorIndexOfIsBurned: Int = getColumnIndexOrThrow(__cursor_1, "isBurned")
                    val _cursorIndexOfIsRecalled: Int = getColumnIndexOrThrow(__cursor_1, "isRecalled")
                    val _cursorIndexOfSenderNickname: Int = getColumnIndexOrThrow(__cursor_1, "senderNickname")
                    val _cursorIndexOfSenderAvatar: Int = getColumnIndexOrThrow(__cursor_1, "senderAvatar")
                    val _cursorIndexOfMentionUserIds: Int = getColumnIndexOrThrow(__cursor_1, "mentionUserIds")
                    val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(__cursor_1, "createdAt")
                    val _cursorIndexOfLocalCreatedAt: Int = getColumnIndexOrThrow(__cursor_1, "localCreatedAt")
                    val _cursorIndexOfServerId: Int = getColumnIndexOrThrow(__cursor_1, "serverId")
                    val _cursorIndexOfReplyToMessageId: Int = getColumnIndexOrThrow(__cursor_1, "replyToMessageId")
                    val _cursorIndexOfReplyToContent: Int = getColumnIndexOrThrow(__cursor_1, "replyToContent")
                    val _cursorIndexOfReplyToSenderId: Int = getColumnIndexOrThrow(__cursor_1, "replyToSenderId")
                    val _cursorIndexOfReplyToSenderName: Int = getColumnIndexOrThrow(__cursor_1, "replyToSenderName")
                    val _cursorIndexOfReplyToMessageType: Int = getColumnIndexOrThrow(__cursor_1, "replyToMessageType")
                    val _cursorIndexOfTranscriptionText: Int = getColumnIndexOrThrow(__cursor_1, "transcription_text")
                    val _cursorIndexOfVideoWidth: Int = getColumnIndexOrThrow(__cursor_1, "videoWidth")
                    val _cursorIndexOfVideoHeight: Int = getColumnIndexOrThrow(__cursor_1, "videoHeight")
                    val _cursorIndexOfOriginalUrl: Int = getColumnIndexOrThrow(__cursor_1, "originalUrl")
                    // Only the first row matters. If the query matches several rows, the one the
                    // SQL orders first is returned and the rest are dropped.
                    val _result_1: MessageEntity?
                    if (__cursor_1.moveToFirst()) {
                        // Required String, read without a null check like id in the kind 5 branch.
                        val _tmpId_1: String = __cursor_1.getString(_cursorIndexOfId)
                        val _tmpMsgId_1: String? = if (__cursor_1.isNull(_cursorIndexOfMsgId)) null else __cursor_1.getString(_cursorIndexOfMsgId)
                        val _tmpConversationId_1: String = __cursor_1.getString(_cursorIndexOfConversationId)
                        val _tmpSenderId_1: Long = __cursor_1.getLong(_cursorIndexOfSenderId)
                        val _tmpReceiverId_1: Long = __cursor_1.getLong(_cursorIndexOfReceiverId)
                        val _tmpContent_1: String? = if (__cursor_1.isNull(_cursorIndexOfContent)) null else __cursor_1.getString(_cursorIndexOfContent)
                        val _tmpMessageType_1: String = __cursor_1.getString(_cursorIndexOfMessageType)
                        val _tmpMediaUrl_1: String? = if (__cursor_1.isNull(_cursorIndexOfMediaUrl)) null else __cursor_1.getString(_cursorIndexOfMediaUrl)
                        // NULL maps to null for the duration, as in the other readers.
                        val _tmpMediaDuration_1: Int? = if (__cursor_1.isNull(_cursorIndexOfMediaDuration)) null else __cursor_1.getInt(_cursorIndexOfMediaDuration)
                        val _tmpThumbnailUrl_1: String? = if (__cursor_1.isNull(_cursorIndexOfThumbnailUrl)) null else __cursor_1.getString(_cursorIndexOfThumbnailUrl)
                        val _tmpStatus_1: String = __cursor_1.getString(_cursorIndexOfStatus)
                        val _tmpBurnAfterRead_1: Boolean
                        // Integer flag to Boolean: a stored 0 gives false and a stored 1 gives
                        // true.
                        _tmpBurnAfterRead_1 = __cursor_1.getInt(_cursorIndexOfBurnAfterRead) != 0
                        val _tmpBurnDuration_1: Int? = if (__cursor_1.isNull(_cursorIndexOfBurnDuration)) null else __cursor_1.getInt(_cursorIndexOfBurnDuration)
                        val _tmpBurnStartTime_1: Long? = if (__cursor_1.isNull(_cursorIndexOfBurnStartTime)) null else __cursor_1.getLong(_cursorIndexOfBurnStartTime)
                        val _tmpIsBurned_1: Boolean
                        // isBurned uses the same non-zero test but is read independently of
                        // burnAfterRead; nothing here checks that the two flags agree.
                        _tmpIsBurned_1 = __cursor_1.getInt(_cursorIndexOfIsBurned) != 0
                        val _tmpIsRecalled_1: Boolean
                        _tmpIsRecalled_1 = __cursor_1.getInt(_cursorIndexOfIsRecalled) != 0
                        val _tmpSenderNickname_1: String? = if (__cursor_1.isNull(_cursorIndexOfSenderNickname)) null else __cursor_1.getString(_cursorIndexOfSenderNickname)
                        val _tmpSenderAvatar_1: String? = if (__cursor_1.isNull(_cursorIndexOfSenderAvatar)) null else __cursor_1.getString(_cursorIndexOfSenderAvatar)
                        val _tmpMentionUserIds_1: String? = if (__cursor_1.isNull(_cursorIndexOfMentionUserIds)) null else __cursor_1.getString(_cursorIndexOfMentionUserIds)
                        val _tmpCreatedAt_1: String = __cursor_1.getString(_cursorIndexOfCreatedAt)
                        // localCreatedAt is required and read as Long with no null guard.
                        val _tmpLocalCreatedAt_1: Long = __cursor_1.getLong(_cursorIndexOfLocalCreatedAt)
                        val _tmpServerId_1: String? = if (__cursor_1.isNull(_cursorIndexOfServerId)) null else __cursor_1.getString(_cursorIndexOfServerId)
                        val _tmpReplyToMessageId_1: Long? = if (__cursor_1.isNull(_cursorIndexOfReplyToMessageId)) null else __cursor_1.getLong(_cursorIndexOfReplyToMessageId)
                        val _tmpReplyToContent_1: String? = if (__cursor_1.isNull(_cursorIndexOfReplyToContent)) null else __cursor_1.getString(_cursorIndexOfReplyToContent)
                        val _tmpReplyToSenderId_1: Long? = if (__cursor_1.isNull(_cursorIndexOfReplyToSenderId)) null else __cursor_1.getLong(_cursorIndexOfReplyToSenderId)
                        val _tmpReplyToSenderName_1: String? = if (__cursor_1.isNull(_cursorIndexOfReplyToSenderName)) null else __cursor_1.getString(_cursorIndexOfReplyToSenderName)
                        val _tmpReplyToMessageType_1: String? = if (__cursor_1.isNull(_cursorIndexOfReplyToMessageType)) null else __cursor_1.getString(_cursorIndexOfReplyToMessageType)
                        val _tmpTranscriptionText_1: String? = if (__cursor_1.isNull(_cursorIndexOfTranscriptionText)) null else __cursor_1.getString(_cursorIndexOfTranscriptionText)
                        val _tmpVideoWidth_1: Int? = if (__cursor_1.isNull(_cursorIndexOfVideoWidth)) null else __cursor_1.getInt(_cursorIndexOfVideoWidth)
                        val _tmpVideoHeight_1: Int? = if (__cursor_1.isNull(_cursorIndexOfVideoHeight)) null else __cursor_1.getInt(_cursorIndexOfVideoHeight)
                        val _tmpOriginalUrl_1: String? = if (__cursor_1.isNull(_cursorIndexOfOriginalUrl)) null else __cursor_1.getString(_cursorIndexOfOriginalUrl)
                        // Same positional order as the kind 5 constructor call; each _1 local goes
                        // to the matching parameter.
                        _result_1 = MessageEntity(_tmpId_1,_tmpMsgId_1,
                            _tmpConversationId_1,_tmpSenderId_1,_tmpReceiverId_1,_tmpContent_1,_tmpMessageType_1,_tmpMediaUrl_1,_tmpMediaDuration_1,_tmpThumbnailUrl_1,_tmpStatus_1,_tmpBurnAfterRead_1,_tmpBurnDuration_1,_tmpBurnStartTime_1,_tmpIsBurned_1,_tmpIsRecalled_1,_tmpSenderNickname_1,_tmpSenderAvatar_1,_tmpMentionUserIds_1,_tmpCreatedAt_1,_tmpLocalCreatedAt_1,_tmpServerId_1,_tmpReplyToMessageId_1,_tmpReplyToContent_1,_tmpReplyToSenderId_1,_tmpReplyToSenderName_1,_tmpReplyToMessageType_1,_tmpTranscriptionText_1,_tmpVideoWidth_1,_tmpVideoHeight_1,_tmpOriginalUrl_1)
                    } else {
                        // An empty cursor gives null here as well.
                        _result_1 = null
                    }
                    return _result_1
                } finally {
                    // The cursor is closed first and the query released after it, on every exit
                    // from the try block.
                    __cursor_1.close()
                    // After this release the kind 6 task is spent.
                    query.release()
                }
            }
            else -> {
                // Reached from call() only for kind 10. Because readMessage is public, a direct
                // call with any kind not listed above, such as 0 or 12, would also land here and
                // map one row.
                val __cursor_3 = dbQuery(dao.database, query, false, null)
                try {
                    // Lookup by name again. A missing column throws before any value is read, and
                    // finally still closes the cursor.
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(__cursor_3, "id")
                    val _cursorIndexOfMsgId: Int = getColumnIndexOrThrow(__cursor_3, "msgId")
                    val _cursorIndexOfConversationId: Int = getColumnIndexOrThrow(__cursor_3, "conversationId")
                    val _cursorIndexOfSenderId: Int = getColumnIndexOrThrow(__cursor_3, "senderId")
                    val _cursorIndexOfReceiverId: Int = getColumnIndexOrThrow(__cursor_3, "receiverId")
                    val _cursorIndexOfContent: Int = getColumnIndexOrThrow(__cursor_3, "content")
                    val _cursorIndexOfMessageType: Int = getColumnIndexOrThrow(__cursor_3, "messageType")
                    val _cursorIndexOfMediaUrl: Int = getColumnIndexOrThrow(__cursor_3, "mediaUrl")
                    val _cursorIndexOfMediaDuration: Int = getColumnIndexOrThrow(__cursor_3, "mediaDuration")
                    val _cursorIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(__cursor_3, "thumbnailUrl")
                    val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(__cursor_3, "status")
                    val _cursorIndexOfBurnAfterRead: Int = getColumnIndexOrThrow(__cursor_3, "burnAfterRead")
                    val _cursorIndexOfBurnDuration: Int = getColumnIndexOrThrow(__cursor_3, "burnDuration")
                    val _cursorIndexOfBurnStartTime: Int = getColumnIndexOrThrow(__cursor_3, "burnStartTime")
                    val _cursorIndexOfIsBurned: Int = getColumnIndexOrThrow(__cursor_3, "isBurned")
                    val _cursorIndexOfIsRecalled: Int = getColumnIndexOrThrow(__cursor_3, "isRecalled")
                    val _cursorIndexOfSenderNickname: Int = getColumnIndexOrThrow(__cursor_3, "senderNickname")
                    val _cursorIndexOfSenderAvatar: Int = getColumnIndexOrThrow(__cursor_3, "senderAvatar")
                    val _cursorIndexOfMentionUserIds: Int = getColumnIndexOrThrow(__cursor_3, "mentionUserIds")
                    val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(__cursor_3, "createdAt")
                    val _cursorIndexOfLocalCreatedAt: Int = getColumnIndexOrThrow(__cursor_3, "localCreatedAt")
                    val _cursorIndexOfServerId: Int = getColumnIndexOrThrow(__cursor_3, "serverId")
                    val _cursorIndexOfReplyToMessageId: Int = getColumnIndexOrThrow(__cursor_3, "replyToMessageId")
                    val _cursorIndexOfReplyToContent: Int = getColumnIndexOrThrow(__cursor_3, "replyToContent")
                    val _cursorIndexOfReplyToSenderId: Int = getColumnIndexOrThrow(__cursor_3, "replyToSenderId")
                    val _cursorIndexOfReplyToSenderName: Int = getColumnIndexOrThrow(__cursor_3, "replyToSenderName")
                    val _cursorIndexOfReplyToMessageType: Int = getColumnIndexOrThrow(__cursor_3, "replyToMessageType")
                    val _cursorIndexOfTranscriptionText: Int = getColumnIndexOrThrow(__cursor_3, "transcription_text")
                    val _cursorIndexOfVideoWidth: Int = getColumnIndexOrThrow(__cursor_3, "videoWidth")
                    val _cursorIndexOfVideoHeight: Int = getColumnIndexOrThrow(__cursor_3, "videoHeight")
                    val _cursorIndexOfOriginalUrl: Int = getColumnIndexOrThrow(__cursor_3, "originalUrl")
                    // Becomes null when the cursor has no rows.
                    val _result_3: MessageEntity?
                    if (__cursor_3.moveToFirst()) {
                        // id goes through getString with no null guard.
                        val _tmpId_2: String = __cursor_3.getString(_cursorIndexOfId)
                        val _tmpMsgId_2: String? = if (__cursor_3.isNull(_cursorIndexOfMsgId)) null else __cursor_3.getString(_cursorIndexOfMsgId)
                        val _tmpConversationId_2: String = __cursor_3.getString(_cursorIndexOfConversationId)
                        val _tmpSenderId_2: Long = __cursor_3.getLong(_cursorIndexOfSenderId)
                        val _tmpReceiverId_2: Long = __cursor_3.getLong(_cursorIndexOfReceiverId)
                        val _tmpContent_2: String? = if (__cursor_3.isNull(_cursorIndexOfContent)) null else __cursor_3.getString(_cursorIndexOfContent)
                        val _tmpMessageType_2: String = __cursor_3.getString(_cursorIndexOfMessageType)
                        val _tmpMediaUrl_2: String? = if (__cursor_3.isNull(_cursorIndexOfMediaUrl)) null else __cursor_3.getString(_cursorIndexOfMediaUrl)
                        val _tmpMediaDuration_2: Int? = if (__cursor_3.isNull(_cursorIndexOfMediaDuration)) null else __cursor_3.getInt(_cursorIndexOfMediaDuration)
                        val _tmpThumbnailUrl_2: String? = if (__cursor_3.isNull(_cursorIndexOfThumbnailUrl)) null else __cursor_3.getString(_cursorIndexOfThumbnailUrl)
                        val _tmpStatus_2: String = __cursor_3.getString(_cursorIndexOfStatus)
                        val _tmpBurnAfterRead_2: Boolean
                        // Same flag rule: 0 is false and any other integer is true.
                        _tmpBurnAfterRead_2 = __cursor_3.getInt(_cursorIndexOfBurnAfterRead) != 0
                        val _tmpBurnDuration_2: Int? = if (__cursor_3.isNull(_cursorIndexOfBurnDuration)) null else __cursor_3.getInt(_cursorIndexOfBurnDuration)
                        val _tmpBurnStartTime_2: Long? = if (__cursor_3.isNull(_cursorIndexOfBurnStartTime)) null else __cursor_3.getLong(_cursorIndexOfBurnStartTime)
                        val _tmpIsBurned_2: Boolean
                        _tmpIsBurned_2 = __cursor_3.getInt(_cursorIndexOfIsBurned) != 0
                        val _tmpIsRecalled_2: Boolean
                        _tmpIsRecalled_2 = __cursor_3.getInt(_cursorIndexOfIsRecalled) != 0
                        val _tmpSenderNickname_2: String? = if (__cursor_3.isNull(_cursorIndexOfSenderNickname)) null else __cursor_3.getString(_cursorIndexOfSenderNickname)
                        val _tmpSenderAvatar_2: String? = if (__cursor_3.isNull(_cursorIndexOfSenderAvatar)) null else __cursor_3.getString(_cursorIndexOfSenderAvatar)
                        val _tmpMentionUserIds_2: String? = if (__cursor_3.isNull(_cursorIndexOfMentionUserIds)) null else __cursor_3.getString(_cursorIndexOfMentionUserIds)
                        // createdAt stays a String, exactly as stored.
                        val _tmpCreatedAt_2: String = __cursor_3.getString(_cursorIndexOfCreatedAt)
                        val _tmpLocalCreatedAt_2: Long = __cursor_3.getLong(_cursorIndexOfLocalCreatedAt)
                        val _tmpServerId_2: String? = if (__cursor_3.isNull(_cursorIndexOfServerId)) null else __cursor_3.getString(_cursorIndexOfServerId)
                        val _tmpReplyToMessageId_2: Long? = if (__cursor_3.isNull(_cursorIndexOfReplyToMessageId)) null else __cursor_3.getLong(_cursorIndexOfReplyToMessageId)
                        val _tmpReplyToContent_2: String? = if (__cursor_3.isNull(_cursorIndexOfReplyToContent)) null else __cursor_3.getString(_cursorIndexOfReplyToContent)
                        val _tmpReplyToSenderId_2: Long? = if (__cursor_3.isNull(_cursorIndexOfReplyToSenderId)) null else __cursor_3.getLong(_cursorIndexOfReplyToSenderId)
                        val _tmpReplyToSenderName_2: String? = if (__cursor_3.isNull(_cursorIndexOfReplyToSenderName)) null else __cursor_3.getString(_cursorIndexOfReplyToSenderName)
                        val _tmpReplyToMessageType_2: String? = if (__cursor_3.isNull(_cursorIndexOfReplyToMessageType)) null else __cursor_3.getString(_cursorIndexOfReplyToMessageType)
                        val _tmpTranscriptionText_2: String? = if (__cursor_3.isNull(_cursorIndexOfTranscriptionText)) null else __cursor_3.getString(_cursorIndexOfTranscriptionText)
                        val _tmpVideoWidth_2: Int? = if (__cursor_3.isNull(_cursorIndexOfVideoWidth)) null else __cursor_3.getInt(_cursorIndexOfVideoWidth)
                        val _tmpVideoHeight_2: Int? = if (__cursor_3.isNull(_cursorIndexOfVideoHeight)) null else __cursor_3.getInt(_cursorIndexOfVideoHeight)
                        val _tmpOriginalUrl_2: String? = if (__cursor_3.isNull(_cursorIndexOfOriginalUrl)) null else __cursor_3.getString(_cursorIndexOfOriginalUrl)
                        // Positional arguments in the same order as every other MessageEntity
                        // construction in this class.
                        _result_3 = MessageEntity(_tmpId_2,_tmpMsgId_2,
                            _tmpConversationId_2,_tmpSenderId_2,_tmpReceiverId_2,_tmpContent_2,_tmpMessageType_2,_tmpMediaUrl_2,_tmpMediaDuration_2,_tmpThumbnailUrl_2,_tmpStatus_2,_tmpBurnAfterRead_2,_tmpBurnDuration_2,_tmpBurnStartTime_2,_tmpIsBurned_2,_tmpIsRecalled_2,_tmpSenderNickname_2,_tmpSenderAvatar_2,_tmpMentionUserIds_2,_tmpCreatedAt_2,_tmpLocalCreatedAt_2,_tmpServerId_2,_tmpReplyToMessageId_2,_tmpReplyToContent_2,_tmpReplyToSenderId_2,_tmpReplyToSenderName_2,_tmpReplyToMessageType_2,_tmpTranscriptionText_2,_tmpVideoWidth_2,_tmpVideoHeight_2,_tmpOriginalUrl_2)
                    } else {
                        // No row means no entity.
                        _result_3 = null
                    }
                    return _result_3
                } finally {
                    // Closed in finally regardless of how the try block exits.
                    __cursor_3.close()
                    // Released after close; the task must not run this branch again.
                    query.release()
                }
            }
        }
    }

    /**
     * Returns an ArrayList whose element type depends on kind: String for 7 and 8, MessageEntity
     * for every other kind. The declared ArrayList<*> hides this, so callers cast according to the
     * kind they built the task with. An empty cursor yields an empty list, never null.
     */
    fun readList(): ArrayList<*> {
        when (kind) {
            0 -> {
                // readMessageList maps every row and releases the query when done.
                return readMessageList()
            }
            1 -> {
                // readMessages maps rows the same way but leaves the query bound; finalize
                // releases it for kind 1.
                return readMessages()
            }
            7 -> {
                // Opens a cursor for a list of single text values.
                val __cursor_5 = dbQuery(dao.database, query, false, null)
                try {
                    val _result_5: ArrayList<String>
                    // Capacity comes from getCount, so the list does not grow while filling; 0
                    // rows give an empty list with capacity 0.
                    _result_5 = ArrayList(__cursor_5.getCount())
                    // A fresh cursor sits before the first row, so the first moveToNext lands on
                    // row 0 and the loop stops after the last row. With 3 rows it runs 3 times.
                    while (__cursor_5.moveToNext()) {
                        // Reads column 0 by position; a NULL there would fail the assignment to
                        // the non-null String type.
                        val _item: String = __cursor_5.getString(0)
                        _result_5.add(_item)
                    }
                    // The return value is fixed before the finally block closes the cursor, and
                    // every String in it has already been read, so closing does not change the
                    // list.
                    return _result_5
                } finally {
                    // Closed in finally, so an exception from getString still frees the cursor.
                    __cursor_5.close()
                    // Released after close; a second call with kind 7 would execute a released
                    // query.
                    query.release()
                }
            }
            8 -> {
                // The code path is identical to kind 7, so any difference between the two kinds
                // comes only from the query the task was built with.
                val __cursor_2 = dbQuery(dao.database, query, false, null)
                try {
                    val _result_2: ArrayList<String>
                    // Presized from the row count, as for kind 7.
                    _result_2 = ArrayList(__cursor_2.getCount())
                    while (__cursor_2.moveToNext()) {
                        // Only the first column of each row is kept.
                        val _item: String = __cursor_2.getString(0)
                        _result_2.add(_item)
                    }
                    return _result_2
                } finally {
                    // The cursor is freed on every exit from the try block.
                    __cursor_2.close()
                    // After release the kind 8 task cannot run again.
                    query.release()
                }
            }
            9 -> {
                // Same target as kind 0.
                return readMessageList()
            }
            11 -> {
                // Same target as kinds 0 and 9.
                return readMessageList()
            }
            else -> {
                // Every kind not matched above ends here. From call() this happens only for values
                // outside 0..12, but a direct call with 2 to 6, 10 or 12 also lands here and
                // returns a list.
                return readMessageList()
            }
        }
    }

    /**
     * Maps every row of the cursor into a MessageEntity, keeping cursor order, and releases the
     * query when done. Used for kinds 0, 9, 11 and every kind that reaches readList's else branch.
     * It differs from readMessages only in that final release.
     */
    private fun readMessageList(): ArrayList<MessageEntity> {
        // Opened without copying and without a cancellation signal, like the other readers.
        val __cursor = dbQuery(dao.database, query, false, null)
        try {
            // Indices are resolved once, outside the loop, so reading 500 rows costs 31 name
            // lookups in total rather than 15,500.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(__cursor, "id")
            val _cursorIndexOfMsgId: Int = getColumnIndexOrThrow(__cursor, "msgId")
            val _cursorIndexOfConversationId: Int = getColumnIndexOrThrow(__cursor, "conversationId")
            val _cursorIndexOfSenderId: Int = getColumnIndexOrThrow(__cursor, "senderId")
            val _cursorIndexOfReceiverId: Int = getColumnIndexOrThrow(__cursor, "receiverId")
            val _cursorIndexOfContent: Int = getColumnIndexOrThrow(__cursor, "content")
            val _cursorIndexOfMessageType: Int = getColumnIndexOrThrow(__cursor, "messageType")
            val _cursorIndexOfMediaUrl: Int = getColumnIndexOrThrow(__cursor, "mediaUrl")
            val _cursorIndexOfMediaDuration: Int = getColumnIndexOrThrow(__cursor, "mediaDuration")
            val _cursorIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(__cursor, "thumbnailUrl")
            val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(__cursor, "status")
            val _cursorIndexOfBurnAfterRead: Int = getColumnIndexOrThrow(__cursor, "burnAfterRead")
            val _cursorIndexOfBurnDuration: Int = getColumnIndexOrThrow(__cursor, "burnDuration")
            val _cursorIndexOfBurnStartTime: Int = getColumnIndexOrThrow(__cursor, "burnStartTime")
            val _cursorIndexOfIsBurned: Int = getColumnIndexOrThrow(__cursor, "isBurned")
            val _cursorIndexOfIsRecalled: Int = getColumnIndexOrThrow(__cursor, "isRecalled")
            val _cursorIndexOfSenderNickname: Int = getColumnIndexOrThrow(__cursor, "senderNickname")
            val _cursorIndexOfSenderAvatar: Int = getColumnIndexOrThrow(__cursor, "senderAvatar")
            val _cursorIndexOfMentionUserIds: Int = getColumnIndexOrThrow(__cursor, "mentionUserIds")
            val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(__cursor, "createdAt")
            val _cursorIndexOfLocalCreatedAt: Int = getColumnIndexOrThrow(__cursor, "localCreatedAt")
            val _cursorIndexOfServerId: Int = getColumnIndexOrThrow(__cursor, "serverId")
            val _cursorIndexOfReplyToMessageId: Int = getColumnIndexOrThrow(__cursor, "replyToMessageId")
            val _cursorIndexOfReplyToContent: Int = getColumnIndexOrThrow(__cursor, "replyToContent")
            val _cursorIndexOfReplyToSenderId: Int = getColumnIndexOrThrow(__cursor, "replyToSenderId")
            val _cursorIndexOfReplyToSenderName: Int = getColumnIndexOrThrow(__cursor, "replyToSenderName")
            val _cursorIndexOfReplyToMessageType: Int = getColumnIndexOrThrow(__cursor, "replyToMessageType")
            val _cursorIndexOfTranscriptionText: Int = getColumnIndexOrThrow(__cursor, "transcription_text")
            val _cursorIndexOfVideoWidth: Int = getColumnIndexOrThrow(__cursor, "videoWidth")
            val _cursorIndexOfVideoHeight: Int = getColumnIndexOrThrow(__cursor, "videoHeight")
            val _cursorIndexOfOriginalUrl: Int = getColumnIndexOrThrow(__cursor, "originalUrl")
            // Assigned once, right after the lookups, and filled by the loop below.
            val _result: ArrayList<MessageEntity>
            // Capacity equals the row count, so adding every row never triggers a resize.
            _result = ArrayList(__cursor.getCount())
            // Each pass maps the row the cursor now points at; the loop ends when moveToNext
            // returns false after the last row.
            while (__cursor.moveToNext()) {
                // _item and all _tmp locals are declared inside the loop, so every row starts from
                // fresh values.
                val _item: MessageEntity
                val _tmpId: String
                // Required; a NULL id fails the non-null assignment.
                _tmpId = __cursor.getString(_cursorIndexOfId)
                // Declared without a value and assigned in exactly one branch of the if below,
                // which Kotlin accepts for a val.
                val _tmpMsgId: String?
                if (__cursor.isNull(_cursorIndexOfMsgId)) {
                    _tmpMsgId = null
                } else {
                    _tmpMsgId = __cursor.getString(_cursorIndexOfMsgId)
                }
                val _tmpConversationId: String
                // conversationId is required, like id.
                _tmpConversationId = __cursor.getString(_cursorIndexOfConversationId)
                val _tmpSenderId: Long
                _tmpSenderId = __cursor.getLong(_cursorIndexOfSenderId)
                val _tmpReceiverId: Long
                _tmpReceiverId = __cursor.getLong(_cursorIndexOfReceiverId)
                val _tmpContent: String?
                if (__cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null
                } else {
                    _tmpContent = __cursor.getString(_cursorIndexOfContent)
                }
                val _tmpMessageType: String
                // messageType is kept as the stored text; nothing here maps it to another type or
                // checks its value.
                _tmpMessageType = __cursor.getString(_cursorIndexOfMessageType)
                val _tmpMediaUrl: String?
                if (__cursor.isNull(_cursorIndexOfMediaUrl)) {
                    _tmpMediaUrl = null
                } else {
                    _tmpMediaUrl = __cursor.getString(_cursorIndexOfMediaUrl)
                }
                // A NULL duration stays null, and a stored 30 gives 30.
                val _tmpMediaDuration: Int?
                if (__cursor.isNull(_cursorIndexOfMediaDuration)) {
                    _tmpMediaDuration = null
                } else {
                    _tmpMediaDuration = __cursor.getInt(_cursorIndexOfMediaDuration)
                }
                val _tmpThumbnailUrl: String?
                if (__cursor.isNull(_cursorIndexOfThumbnailUrl)) {
                    _tmpThumbnailUrl = null
                } else {
                    _tmpThumbnailUrl = __cursor.getString(_cursorIndexOfThumbnailUrl)
                }
                val _tmpStatus: String
                // status is required text and is read as is.
                _tmpStatus = __cursor.getString(_cursorIndexOfStatus)
                val _tmpBurnAfterRead: Boolean
                // _tmp holds the raw integer flag before conversion.
                val _tmp: Int
                _tmp = __cursor.getInt(_cursorIndexOfBurnAfterRead)
                // Only 0 maps to false, so a stored -1 also becomes true.
                _tmpBurnAfterRead = _tmp != 0
                val _tmpBurnDuration: Int?
                if (__cursor.isNull(_cursorIndexOfBurnDuration)) {
                    _tmpBurnDuration = null
                } else {
                    _tmpBurnDuration = __cursor.getInt(_cursorIndexOfBurnDuration)
                }
                // burnStartTime is optional and is read as Long only when present.
                val _tmpBurnStartTime: Long?
                if (__cursor.isNull(_cursorIndexOfBurnStartTime)) {
                    _tmpBurnStartTime = null
                } else {
                    _tmpBurnStartTime = __cursor.getLong(_cursorIndexOfBurnStartTime)
                }
                val _tmpIsBurned: Boolean
                // A separate temporary for isBurned; the numbered suffixes only keep the three
                // flag reads apart.
                val _tmp_1: Int
                _tmp_1 = __cursor.getInt(_cursorIndexOfIsBurned)
                _tmpIsBurned = _tmp_1 != 0
                val _tmpIsRecalled: Boolean
                // isRecalled follows the same non-zero rule as the other two flags.
                val _tmp_2: Int
                _tmp_2 = __cursor.getInt(_cursorIndexOfIsRecalled)
                _tmpIsRecalled = _tmp_2 != 0
                val _tmpSenderNickname: String?
                if (__cursor.isNull(_cursorIndexOfSenderNickname)) {
                    _tmpSenderNickname = null
                } else {
                    _tmpSenderNickname = __cursor.getString(_cursorIndexOfSenderNickname)
                }
                val _tmpSenderAvatar: String?
                if (__cursor.isNull(_cursorIndexOfSenderAvatar)) {
                    _tmpSenderAvatar = null
                } else {
                    _tmpSenderAvatar = __cursor.getString(_cursorIndexOfSenderAvatar)
                }
                // mentionUserIds stays the raw stored text; nothing here splits it into separate
                // IDs.
                val _tmpMentionUserIds: String?
                if (__cursor.isNull(_cursorIndexOfMentionUserIds)) {
                    _tmpMentionUserIds = null
                } else {
                    _tmpMentionUserIds = __cursor.getString(_cursorIndexOfMentionUserIds)
                }
                val _tmpCreatedAt: String
                // createdAt is text and localCreatedAt is a number; both are required.
                _tmpCreatedAt = __cursor.getString(_cursorIndexOfCreatedAt)
                val _tmpLocalCreatedAt: Long
                _tmpLocalCreatedAt = __cursor.getLong(_cursorIndexOfLocalCreatedAt)
                val _tmpServerId: String?
                if (__cursor.isNull(_cursorIndexOfServerId)) {
                    _tmpServerId = null
                } else {
                    _tmpServerId = __cursor.getString(_cursorIndexOfServerId)
                }
                // The reply reference is read as Long? while id is a String.
                val _tmpReplyToMessageId: Long?
                if (__cursor.isNull(_cursorIndexOfReplyToMessageId)) {
                    _tmpReplyToMessageId = null
                } else {
                    _tmpReplyToMessageId = __cursor.getLong(_cursorIndexOfReplyToMessageId)
                }
                val _tmpReplyToContent: String?
                if (__cursor.isNull(_cursorIndexOfReplyToContent)) {
                    _tmpReplyToContent = null
                } else {
                    _tmpReplyToContent = __cursor.getString(_cursorIndexOfReplyToContent)
                }
                val _tmpReplyToSenderId: Long?
                if (__cursor.isNull(_cursorIndexOfReplyToSenderId)) {
                    _tmpReplyToSenderId = null
                } else {
                    _tmpReplyToSenderId = __cursor.getLong(_cursorIndexOfReplyToSenderId)
                }
                val _tmpReplyToSenderName: String?
                if (__cursor.isNull(_cursorIndexOfReplyToSenderName)) {
                    _tmpReplyToSenderName = null
                } else {
                    _tmpReplyToSenderName = __cursor.getString(_cursorIndexOfReplyToSenderName)
                }
                val _tmpReplyToMessageType: String?
                if (__cursor.isNull(_cursorIndexOfReplyToMessageType)) {
                    _tmpReplyToMessageType = null
                } else {
                    _tmpReplyToMessageType = __cursor.getString(_cursorIndexOfReplyToMessageType)
                }
                // Filled from the transcription_text column resolved above.
                val _tmpTranscriptionText: String?
                if (__cursor.isNull(_cursorIndexOfTranscriptionText)) {
                    _tmpTranscriptionText = null
                } else {
                    _tmpTranscriptionText = __cursor.getString(_cursorIndexOfTranscriptionText)
                }
                val _tmpVideoWidth: Int?
                if (__cursor.isNull(_cursorIndexOfVideoWidth)) {
                    _tmpVideoWidth = null
                } else {
                    _tmpVideoWidth = __cursor.getInt(_cursorIndexOfVideoWidth)
                }
                val _tmpVideoHeight: Int?
                if (__cursor.isNull(_cursorIndexOfVideoHeight)) {
                    _tmpVideoHeight = null
                } else {
                    _tmpVideoHeight = __cursor.getInt(_cursorIndexOfVideoHeight)
                }
                val _tmpOriginalUrl: String?
                if (__cursor.isNull(_cursorIndexOfOriginalUrl)) {
                    _tmpOriginalUrl = null
                } else {
                    _tmpOriginalUrl = __cursor.getString(_cursorIndexOfOriginalUrl)
                }
                // Positional arguments in MessageEntity's constructor order. Swapping two
                // same-typed values would compile without any warning.
                _item = MessageEntity(_tmpId,_tmpMsgId,
                    _tmpConversationId,_tmpSenderId,_tmpReceiverId,_tmpContent,_tmpMessageType,_tmpMediaUrl,_tmpMediaDuration,_tmpThumbnailUrl,_tmpStatus,_tmpBurnAfterRead,_tmpBurnDuration,_tmpBurnStartTime,_tmpIsBurned,_tmpIsRecalled,_tmpSenderNickname,_tmpSenderAvatar,_tmpMentionUserIds,_tmpCreatedAt,_tmpLocalCreatedAt,_tmpServerId,_tmpReplyToMessageId,_tmpReplyToContent,_tmpReplyToSenderId,_tmpReplyToSenderName,_tmpReplyToMessageType,_tmpTranscriptionText,_tmpVideoWidth,_tmpVideoHeight,_tmpOriginalUrl)
                // Rows are appended in cursor order, so the list keeps whatever order the SQL
                // produced.
                _result.add(_item)
            }
            // The list is complete before finally runs, and its entities were built from values
            // already read, so closing the cursor afterwards does not affect them.
            return _result
        } finally {
            // Closed on every exit, including an exception during mapping.
            __cursor.close()
            // Released after close; the task cannot run this path again.
            query.release()
        }
    }

    /**
     * Same row mapping as readMessageList, but its finally block only closes the cursor and leaves
     * query bound. It is reached through kind 1, so that task can run call() again with the same
     * bound arguments. finalize releases the query when the garbage collector finalizes the task.
     */
    private fun readMessages(): ArrayList<MessageEntity> {
        // Opens a new cursor on each call, so repeated calls read the table as it is at that
        // moment.
        val __cursor = dbQuery(dao.database, query, false, null)
        try {
            // Indices are resolved again on every call, since each call has a new cursor.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(__cursor, "id")
            val _cursorIndexOfMsgId: Int = getColumnIndexOrThrow(__cursor, "msgId")
            val _cursorIndexOfConversationId: Int = getColumnIndexOrThrow(__cursor, "conversationId")
            val _cursorIndexOfSenderId: Int = getColumnIndexOrThrow(__cursor, "senderId")
            val _cursorIndexOfReceiverId: Int = getColumnIndexOrThrow(__cursor, "receiverId")
            val _cursorIndexOfContent: Int = getColumnIndexOrThrow(__cursor, "content")
            val _cursorIndexOfMessageType: Int = getColumnIndexOrThrow(__cursor, "messageType")
            val _cursorIndexOfMediaUrl: Int = getColumnIndexOrThrow(__cursor, "mediaUrl")
            val _cursorIndexOfMediaDuration: Int = getColumnIndexOrThrow(__cursor, "mediaDuration")
            val _cursorIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(__cursor, "thumbnailUrl")
            val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(__cursor, "status")
            val _cursorIndexOfBurnAfterRead: Int = getColumnIndexOrThrow(__cursor, "burnAfterRead")
            val _cursorIndexOfBurnDuration: Int = getColumnIndexOrThrow(__cursor, "burnDuration")
            val _cursorIndexOfBurnStartTime: Int = getColumnIndexOrThrow(__cursor, "burnStartTime")
            val _cursorIndexOfIsBurned: Int = getColumnIndexOrThrow(__cursor, "isBurned")
            val _cursorIndexOfIsRecalled: Int = getColumnIndexOrThrow(__cursor, "isRecalled")
            val _cursorIndexOfSenderNickname: Int = getColumnIndexOrThrow(__cursor, "senderNickname")
            val _cursorIndexOfSenderAvatar: Int = getColumnIndexOrThrow(__cursor, "senderAvatar")
            val _cursorIndexOfMentionUserIds: Int = getColumnIndexOrThrow(__cursor, "mentionUserIds")
            val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(__cursor, "createdAt")
            val _cursorIndexOfLocalCreatedAt: Int = getColumnIndexOrThrow(__cursor, "localCreatedAt")
            val _cursorIndexOfServerId: Int = getColumnIndexOrThrow(__cursor, "serverId")
            val _cursorIndexOfReplyToMessageId: Int = getColumnIndexOrThrow(__cursor, "replyToMessageId")
            val _cursorIndexOfReplyToContent: Int = getColumnIndexOrThrow(__cursor, "replyToContent")
            val _cursorIndexOfReplyToSenderId: Int = getColumnIndexOrThrow(__cursor, "replyToSenderId")
            val _cursorIndexOfReplyToSenderName: Int = getColumnIndexOrThrow(__cursor, "replyToSenderName")
            val _cursorIndexOfReplyToMessageType: Int = getColumnIndexOrThrow(__cursor, "replyToMessageType")
            val _cursorIndexOfTranscriptionText: Int = getColumnIndexOrThrow(__cursor, "transcription_text")
            val _cursorIndexOfVideoWidth: Int = getColumnIndexOrThrow(__cursor, "videoWidth")
            val _cursorIndexOfVideoHeight: Int = getColumnIndexOrThrow(__cursor, "videoHeight")
            val _cursorIndexOfOriginalUrl: Int = getColumnIndexOrThrow(__cursor, "originalUrl")
            val _result: ArrayList<MessageEntity>
            // Presized from the row count of this call's cursor.
            _result = ArrayList(__cursor.getCount())
            // One pass per row; an empty cursor gives an empty list.
            while (__cursor.moveToNext()) {
                val _item: MessageEntity
                val _tmpId: String
                // id is required and has no null guard.
                _tmpId = __cursor.getString(_cursorIndexOfId)
                val _tmpMsgId: String?
                if (__cursor.isNull(_cursorIndexOfMsgId)) {
                    _tmpMsgId = null
                } else {
                    _tmpMsgId = __cursor.getString(_cursorIndexOfMsgId)
                }
                val _tmpConversationId: String
                _tmpConversationId = __cursor.getString(_cursorIndexOfConversationId)
                val _tmpSenderId: Long
                _tmpSenderId = __cursor.getLong(_cursorIndexOfSenderId)
                val _tmpReceiverId: Long
                _tmpReceiverId = __cursor.getLong(_cursorIndexOfReceiverId)
                val _tmpContent: String?
                if (__cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null
                } else {
                    _tmpContent = __cursor.getString(_cursorIndexOfContent)
                }
                val _tmpMessageType: String
                // messageType is required text.
                _tmpMessageType = __cursor.getString(_cursorIndexOfMessageType)
                val _tmpMediaUrl: String?
                if (__cursor.isNull(_cursorIndexOfMediaUrl)) {
                    _tmpMediaUrl = null
                } else {
                    _tmpMediaUrl = __cursor.getString(_cursorIndexOfMediaUrl)
                }
                val _tmpMediaDuration: Int?
                if (__cursor.isNull(_cursorIndexOfMediaDuration)) {
                    _tmpMediaDuration = null
                } else {
                    _tmpMediaDuration = __cursor.getInt(_cursorIndexOfMediaDuration)
                }
                val _tmpThumbnailUrl: String?
                if (__cursor.isNull(_cursorIndexOfThumbnailUrl)) {
                    _tmpThumbnailUrl = null
                } else {
                    _tmpThumbnailUrl = __cursor.getString(_cursorIndexOfThumbnailUrl)
                }
                val _tmpStatus: String
                _tmpStatus = __cursor.getString(_cursorIndexOfStatus)
                val _tmpBurnAfterRead: Boolean
                val _tmp: Int
                _tmp = __cursor.getInt(_cursorIndexOfBurnAfterRead)
                // Non-zero is true: a stored 0 gives false and a stored 1 gives true.
                _tmpBurnAfterRead = _tmp != 0
                val _tmpBurnDuration: Int?
                if (__cursor.isNull(_cursorIndexOfBurnDuration)) {
                    _tmpBurnDuration = null
                } else {
                    _tmpBurnDuration = __cursor.getInt(_cursorIndexOfBurnDuration)
                }
                val _tmpBurnStartTime: Long?
                if (__cursor.isNull(_cursorIndexOfBurnStartTime)) {
                    _tmpBurnStartTime = null
                } else {
                    _tmpBurnStartTime = __cursor.getLong(_cursorIndexOfBurnStartTime)
                }
                val _tmpIsBurned: Boolean
                val _tmp_1: Int
                _tmp_1 = __cursor.getInt(_cursorIndexOfIsBurned)
                _tmpIsBurned = _tmp_1 != 0
                val _tmpIsRecalled: Boolean
                val _tmp_2: Int
                _tmp_2 = __cursor.getInt(_cursorIndexOfIsRecalled)
                _tmpIsRecalled = _tmp_2 != 0
                val _tmpSenderNickname: String?
                if (__cursor.isNull(_cursorIndexOfSenderNickname)) {
                    _tmpSenderNickname = null
                } else {
                    _tmpSenderNickname = __cursor.getString(_cursorIndexOfSenderNickname)
                }
                val _tmpSenderAvatar: String?
                if (__cursor.isNull(_cursorIndexOfSenderAvatar)) {
                    _tmpSenderAvatar = null
                } else {
                    _tmpSenderAvatar = __cursor.getString(_cursorIndexOfSenderAvatar)
                }
                val _tmpMentionUserIds: String?
                if (__cursor.isNull(_cursorIndexOfMentionUserIds)) {
                    _tmpMentionUserIds = null
                } else {
                    _tmpMentionUserIds = __cursor.getString(_cursorIndexOfMentionUserIds)
                }
                val _tmpCreatedAt: String
                _tmpCreatedAt = __cursor.getString(_cursorIndexOfCreatedAt)
                val _tmpLocalCreatedAt: Long
                // localCreatedAt is a required Long.
                _tmpLocalCreatedAt = __cursor.getLong(_cursorIndexOfLocalCreatedAt)
                val _tmpServerId: String?
                if (__cursor.isNull(_cursorIndexOfServerId)) {
                    _tmpServerId = null
                } else {
                    _tmpServerId = __cursor.getString(_cursorIndexOfServerId)
                }
                val _tmpReplyToMessageId: Long?
                if (__cursor.isNull(_cursorIndexOfReplyToMessageId)) {
                    _tmpReplyToMessageId = null
                } else {
                    // The optional reply reference is read as Long?.
                    _tmpReplyToMessageId = __cursor.getLong(_cursorIndexOfReplyToMessageId)
                }
                val _tmpReplyToContent: String?
                if (__cursor.isNull(_cursorIndexOfReplyToContent)) {
                    _tmpReplyToContent = null
                } else {
                    _tmpReplyToContent = __cursor.getString(_cursorIndexOfReplyToContent)
                }
                val _tmpReplyToSenderId: Long?
                if (__cursor.isNull(_cursorIndexOfReplyToSenderId)) {
                    _tmpReplyToSenderId = null
                } else {
                    _tmpReplyToSenderId = __cursor.getLong(_cursorIndexOfReplyToSenderId)
                }
                val _tmpReplyToSenderName: String?
                if (__cursor.isNull(_cursorIndexOfReplyToSenderName)) {
                    _tmpReplyToSenderName = null
                } else {
                    _tmpReplyToSenderName = __cursor.getString(_cursorIndexOfReplyToSenderName)
                }
                val _tmpReplyToMessageType: String?
                if (__cursor.isNull(_cursorIndexOfReplyToMessageType)) {
                    _tmpReplyToMessageType = null
                } else {
                    _tmpReplyToMessageType = __cursor.getString(_cursorIndexOfReplyToMessageType)
                }
                val _tmpTranscriptionText: String?
                if (__cursor.isNull(_cursorIndexOfTranscriptionText)) {
                    _tmpTranscriptionText = null
                } else {
                    _tmpTranscriptionText = __cursor.getString(_cursorIndexOfTranscriptionText)
                }
                val _tmpVideoWidth: Int?
                if (__cursor.isNull(_cursorIndexOfVideoWidth)) {
                    _tmpVideoWidth = null
                } else {
                    _tmpVideoWidth = __cursor.getInt(_cursorIndexOfVideoWidth)
                }
                val _tmpVideoHeight: Int?
                if (__cursor.isNull(_cursorIndexOfVideoHeight)) {
                    _tmpVideoHeight = null
                } else {
                    _tmpVideoHeight = __cursor.getInt(_cursorIndexOfVideoHeight)
                }
                val _tmpOriginalUrl: String?
                if (__cursor.isNull(_cursorIndexOfOriginalUrl)) {
                    _tmpOriginalUrl = null
                } else {
                    _tmpOriginalUrl = __cursor.getString(_cursorIndexOfOriginalUrl)
                }
                // Same positional order as the constructor call in readMessageList.
                _item = MessageEntity(_tmpId,_tmpMsgId,
                    _tmpConversationId,_tmpSenderId,_tmpReceiverId,_tmpContent,_tmpMessageType,_tmpMediaUrl,_tmpMediaDuration,_tmpThumbnailUrl,_tmpStatus,_tmpBurnAfterRead,_tmpBurnDuration,_tmpBurnStartTime,_tmpIsBurned,_tmpIsRecalled,_tmpSenderNickname,_tmpSenderAvatar,_tmpMentionUserIds,_tmpCreatedAt,_tmpLocalCreatedAt,_tmpServerId,_tmpReplyToMessageId,_tmpReplyToContent,_tmpReplyToSenderId,_tmpReplyToSenderName,_tmpReplyToMessageType,_tmpTranscriptionText,_tmpVideoWidth,_tmpVideoHeight,_tmpOriginalUrl)
                // Appended in cursor order.
                _result.add(_item)
            }
            // Returned with the query still bound, unlike the other readers.
            return _result
        } finally {
            // Only the cursor is closed; query stays bound for the next call and is released in
            // finalize.
            __cursor.close()
        }
    }

    /**
     * Maps the first row only, or returns null for an empty cursor; reached through kind 2. Its
     * body matches readFirstMessageOrNull and readLatestMessage line for line, so the three differ
     * only in which kind selects them.
     */
    private fun readFirstMessage(): MessageEntity? {
        // The cursor is opened the same way as in every other reader.
        val __cursor = dbQuery(dao.database, query, false, null)
        try {
            // Missing columns throw here, before moveToFirst; finally still closes the cursor and
            // releases the query.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(__cursor, "id")
            val _cursorIndexOfMsgId: Int = getColumnIndexOrThrow(__cursor, "msgId")
            val _cursorIndexOfConversationId: Int = getColumnIndexOrThrow(__cursor, "conversationId")
            val _cursorIndexOfSenderId: Int = getColumnIndexOrThrow(__cursor, "senderId")
            val _cursorIndexOfReceiverId: Int = getColumnIndexOrThrow(__cursor, "receiverId")
            val _cursorIndexOfContent: Int = getColumnIndexOrThrow(__cursor, "content")
            val _cursorIndexOfMessageType: Int = getColumnIndexOrThrow(__cursor, "messageType")
            val _cursorIndexOfMediaUrl: Int = getColumnIndexOrThrow(__cursor, "mediaUrl")
            val _cursorIndexOfMediaDuration: Int = getColumnIndexOrThrow(__cursor, "mediaDuration")
            val _cursorIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(__cursor, "thumbnailUrl")
            val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(__cursor, "status")
            val _cursorIndexOfBurnAfterRead: Int = getColumnIndexOrThrow(__cursor, "burnAfterRead")
            val _cursorIndexOfBurnDuration: Int = getColumnIndexOrThrow(__cursor, "burnDuration")
            val _cursorIndexOfBurnStartTime: Int = getColumnIndexOrThrow(__cursor, "burnStartTime")
            val _cursorIndexOfIsBurned: Int = getColumnIndexOrThrow(__cursor, "isBurned")
            val _cursorIndexOfIsRecalled: Int = getColumnIndexOrThrow(__cursor, "isRecalled")
            val _cursorIndexOfSenderNickname: Int = getColumnIndexOrThrow(__cursor, "senderNickname")
            val _cursorIndexOfSenderAvatar: Int = getColumnIndexOrThrow(__cursor, "senderAvatar")
            val _cursorIndexOfMentionUserIds: Int = getColumnIndexOrThrow(__cursor, "mentionUserIds")
            val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(__cursor, "createdAt")
            val _cursorIndexOfLocalCreatedAt: Int = getColumnIndexOrThrow(__cursor, "localCreatedAt")
            val _cursorIndexOfServerId: Int = getColumnIndexOrThrow(__cursor, "serverId")
            val _cursorIndexOfReplyToMessageId: Int = getColumnIndexOrThrow(__cursor, "replyToMessageId")
            val _cursorIndexOfReplyToContent: Int = getColumnIndexOrThrow(__cursor, "replyToContent")
            val _cursorIndexOfReplyToSenderId: Int = getColumnIndexOrThrow(__cursor, "replyToSenderId")
            val _cursorIndexOfReplyToSenderName: Int = getColumnIndexOrThrow(__cursor, "replyToSenderName")
            val _cursorIndexOfReplyToMessageType: Int = getColumnIndexOrThrow(__cursor, "replyToMessageType")
            val _cursorIndexOfTranscriptionText: Int = getColumnIndexOrThrow(__cursor, "transcription_text")
            val _cursorIndexOfVideoWidth: Int = getColumnIndexOrThrow(__cursor, "videoWidth")
            val _cursorIndexOfVideoHeight: Int = getColumnIndexOrThrow(__cursor, "videoHeight")
            val _cursorIndexOfOriginalUrl: Int = getColumnIndexOrThrow(__cursor, "originalUrl")
            // Stays null until a first row is found.
            val _result: MessageEntity?
            if (__cursor.moveToFirst()) {
                val _tmpId: String
                // id is required.
                _tmpId = __cursor.getString(_cursorIndexOfId)
                val _tmpMsgId: String?
                if (__cursor.isNull(_cursorIndexOfMsgId)) {
                    _tmpMsgId = null
                } else {
                    _tmpMsgId = __cursor.getString(_cursorIndexOfMsgId)
                }
                val _tmpConversationId: String
                _tmpConversationId = __cursor.getString(_cursorIndexOfConversationId)
                val _tmpSenderId: Long
                _tmpSenderId = __cursor.getLong(_cursorIndexOfSenderId)
                val _tmpReceiverId: Long
                _tmpReceiverId = __cursor.getLong(_cursorIndexOfReceiverId)
                val _tmpContent: String?
                if (__cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null
                } else {
                    _tmpContent = __cursor.getString(_cursorIndexOfContent)
                }
                val _tmpMessageType: String
                // messageType is required.
                _tmpMessageType = __cursor.getString(_cursorIndexOfMessageType)
                val _tmpMediaUrl: String?
                if (__cursor.isNull(_cursorIndexOfMediaUrl)) {
                    _tmpMediaUrl = null
                } else {
                    _tmpMediaUrl = __cursor.getString(_cursorIndexOfMediaUrl)
                }
                val _tmpMediaDuration: Int?
                if (__cursor.isNull(_cursorIndexOfMediaDuration)) {
                    _tmpMediaDuration = null
                } else {
                    _tmpMediaDuration = __cursor.getInt(_cursorIndexOfMediaDuration)
                }
                val _tmpThumbnailUrl: String?
                if (__cursor.isNull(_cursorIndexOfThumbnailUrl)) {
                    _tmpThumbnailUrl = null
                } else {
                    _tmpThumbnailUrl = __cursor.getString(_cursorIndexOfThumbnailUrl)
                }
                val _tmpStatus: String
                _tmpStatus = __cursor.getString(_cursorIndexOfStatus)
                val _tmpBurnAfterRead: Boolean
                val _tmp: Int
                _tmp = __cursor.getInt(_cursorIndexOfBurnAfterRead)
                // A stored 0 gives false; anything else gives true.
                _tmpBurnAfterRead = _tmp != 0
                val _tmpBurnDuration: Int?
                if (__cursor.isNull(_cursorIndexOfBurnDuration)) {
                    _tmpBurnDuration = null
                } else {
                    _tmpBurnDuration = __cursor.getInt(_cursorIndexOfBurnDuration)
                }
                val _tmpBurnStartTime: Long?
                if (__cursor.isNull(_cursorIndexOfBurnStartTime)) {
                    _tmpBurnStartTime = null
                } else {
                    _tmpBurnStartTime = __cursor.getLong(_cursorIndexOfBurnStartTime)
                }
                val _tmpIsBurned: Boolean
                val _tmp_1: Int
                _tmp_1 = __cursor.getInt(_cursorIndexOfIsBurned)
                _tmpIsBurned = _tmp_1 != 0
                val _tmpIsRecalled: Boolean
                val _tmp_2: Int
                _tmp_2 = __cursor.getInt(_cursorIndexOfIsRecalled)
                _tmpIsRecalled = _tmp_2 != 0
                val _tmpSenderNickname: String?
                if (__cursor.isNull(_cursorIndexOfSenderNickname)) {
                    _tmpSenderNickname = null
                } else {
                    _tmpSenderNickname = __cursor.getString(_cursorIndexOfSenderNickname)
                }
                val _tmpSenderAvatar: String?
                if (__cursor.isNull(_cursorIndexOfSenderAvatar)) {
                    _tmpSenderAvatar = null
                } else {
                    _tmpSenderAvatar = __cursor.getString(_cursorIndexOfSenderAvatar)
                }
                val _tmpMentionUserIds: String?
                if (__cursor.isNull(_cursorIndexOfMentionUserIds)) {
                    _tmpMentionUserIds = null
                } else {
                    _tmpMentionUserIds = __cursor.getString(_cursorIndexOfMentionUserIds)
                }
                val _tmpCreatedAt: String
                // createdAt is kept as text.
                _tmpCreatedAt = __cursor.getString(_cursorIndexOfCreatedAt)
                val _tmpLocalCreatedAt: Long
                _tmpLocalCreatedAt = __cursor.getLong(_cursorIndexOfLocalCreatedAt)
                val _tmpServerId: String?
                if (__cursor.isNull(_cursorIndexOfServerId)) {
                    _tmpServerId = null
                } else {
                    _tmpServerId = __cursor.getString(_cursorIndexOfServerId)
                }
                val _tmpReplyToMessageId: Long?
                if (__cursor.isNull(_cursorIndexOfReplyToMessageId)) {
                    _tmpReplyToMessageId = null
                } else {
                    _tmpReplyToMessageId = __cursor.getLong(_cursorIndexOfReplyToMessageId)
                }
                val _tmpReplyToContent: String?
                if (__cursor.isNull(_cursorIndexOfReplyToContent)) {
                    _tmpReplyToContent = null
                } else {
                    _tmpReplyToContent = __cursor.getString(_cursorIndexOfReplyToContent)
                }
                val _tmpReplyToSenderId: Long?
                if (__cursor.isNull(_cursorIndexOfReplyToSenderId)) {
                    _tmpReplyToSenderId = null
                } else {
                    _tmpReplyToSenderId = __cursor.getLong(_cursorIndexOfReplyToSenderId)
                }
                val _tmpReplyToSenderName: String?
                if (__cursor.isNull(_cursorIndexOfReplyToSenderName)) {
                    _tmpReplyToSenderName = null
                } else {
                    _tmpReplyToSenderName = __cursor.getString(_cursorIndexOfReplyToSenderName)
                }
                val _tmpReplyToMessageType: String?
                if (__cursor.isNull(_cursorIndexOfReplyToMessageType)) {
                    _tmpReplyToMessageType = null
                } else {
                    _tmpReplyToMessageType = __cursor.getString(_cursorIndexOfReplyToMessageType)
                }
                val _tmpTranscriptionText: String?
                if (__cursor.isNull(_cursorIndexOfTranscriptionText)) {
                    _tmpTranscriptionText = null
                } else {
                    _tmpTranscriptionText = __cursor.getString(_cursorIndexOfTranscriptionText)
                }
                val _tmpVideoWidth: Int?
                if (__cursor.isNull(_cursorIndexOfVideoWidth)) {
                    _tmpVideoWidth = null
                } else {
                    _tmpVideoWidth = __cursor.getInt(_cursorIndexOfVideoWidth)
                }
                val _tmpVideoHeight: Int?
                if (__cursor.isNull(_cursorIndexOfVideoHeight)) {
                    _tmpVideoHeight = null
                } else {
                    _tmpVideoHeight = __cursor.getInt(_cursorIndexOfVideoHeight)
                }
                val _tmpOriginalUrl: String?
                if (__cursor.isNull(_cursorIndexOfOriginalUrl)) {
                    _tmpOriginalUrl = null
                } else {
                    _tmpOriginalUrl = __cursor.getString(_cursorIndexOfOriginalUrl)
                }
                // Positional constructor call in the same order as every other mapping here.
                _result = MessageEntity(_tmpId,_tmpMsgId,
                    _tmpConversationId,_tmpSenderId,_tmpReceiverId,_tmpContent,_tmpMessageType,_tmpMediaUrl,_tmpMediaDuration,_tmpThumbnailUrl,_tmpStatus,_tmpBurnAfterRead,_tmpBurnDuration,_tmpBurnStartTime,_tmpIsBurned,_tmpIsRecalled,_tmpSenderNickname,_tmpSenderAvatar,_tmpMentionUserIds,_tmpCreatedAt,_tmpLocalCreatedAt,_tmpServerId,_tmpReplyToMessageId,_tmpReplyToContent,_tmpReplyToSenderId,_tmpReplyToSenderName,_tmpReplyToMessageType,_tmpTranscriptionText,_tmpVideoWidth,_tmpVideoHeight,_tmpOriginalUrl)
            } else {
                // An empty cursor yields null.
                _result = null
            }
            return _result
        } finally {
            // Closed on every exit from the try block.
            __cursor.close()
            // Released after close, so the kind 2 task is single use.
            query.release()
        }
    }

    /**
     * Same first-row mapping as readFirstMessage, reached through kind 3; a null result means the
     * cursor had no rows.
     */
    private fun readFirstMessageOrNull(): MessageEntity? {
        // Opens its own cursor over the bound query.
        val __cursor = dbQuery(dao.database, query, false, null)
        try {
            // A missing column throws here before any row is touched.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(__cursor, "id")
            val _cursorIndexOfMsgId: Int = getColumnIndexOrThrow(__cursor, "msgId")
            val _cursorIndexOfConversationId: Int = getColumnIndexOrThrow(__cursor, "conversationId")
            val _cursorIndexOfSenderId: Int = getColumnIndexOrThrow(__cursor, "senderId")
            val _cursorIndexOfReceiverId: Int = getColumnIndexOrThrow(__cursor, "receiverId")
            val _cursorIndexOfContent: Int = getColumnIndexOrThrow(__cursor, "content")
            val _cursorIndexOfMessageType: Int = getColumnIndexOrThrow(__cursor, "messageType")
            val _cursorIndexOfMediaUrl: Int = getColumnIndexOrThrow(__cursor, "mediaUrl")
            val _cursorIndexOfMediaDuration: Int = getColumnIndexOrThrow(__cursor, "mediaDuration")
            val _cursorIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(__cursor, "thumbnailUrl")
            val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(__cursor, "status")
            val _cursorIndexOfBurnAfterRead: Int = getColumnIndexOrThrow(__cursor, "burnAfterRead")
            val _cursorIndexOfBurnDuration: Int = getColumnIndexOrThrow(__cursor, "burnDuration")
            val _cursorIndexOfBurnStartTime: Int = getColumnIndexOrThrow(__cursor, "burnStartTime")
            val _cursorIndexOfIsBurned: Int = getColumnIndexOrThrow(__cursor, "isBurned")
            val _cursorIndexOfIsRecalled: Int = getColumnIndexOrThrow(__cursor, "isRecalled")
            val _cursorIndexOfSenderNickname: Int = getColumnIndexOrThrow(__cursor, "senderNickname")
            val _cursorIndexOfSenderAvatar: Int = getColumnIndexOrThrow(__cursor, "senderAvatar")
            val _cursorIndexOfMentionUserIds: Int = getColumnIndexOrThrow(__cursor, "mentionUserIds")
            val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(__cursor, "createdAt")
            val _cursorIndexOfLocalCreatedAt: Int = getColumnIndexOrThrow(__cursor, "localCreatedAt")
            val _cursorIndexOfServerId: Int = getColumnIndexOrThrow(__cursor, "serverId")
            val _cursorIndexOfReplyToMessageId: Int = getColumnIndexOrThrow(__cursor, "replyToMessageId")
            val _cursorIndexOfReplyToContent: Int = getColumnIndexOrThrow(__cursor, "replyToContent")
            val _cursorIndexOfReplyToSenderId: Int = getColumnIndexOrThrow(__cursor, "replyToSenderId")
            val _cursorIndexOfReplyToSenderName: Int = getColumnIndexOrThrow(__cursor, "replyToSenderName")
            val _cursorIndexOfReplyToMessageType: Int = getColumnIndexOrThrow(__cursor, "replyToMessageType")
            val _cursorIndexOfTranscriptionText: Int = getColumnIndexOrThrow(__cursor, "transcription_text")
            val _cursorIndexOfVideoWidth: Int = getColumnIndexOrThrow(__cursor, "videoWidth")
            val _cursorIndexOfVideoHeight: Int = getColumnIndexOrThrow(__cursor, "videoHeight")
            val _cursorIndexOfOriginalUrl: Int = getColumnIndexOrThrow(__cursor, "originalUrl")
            // Null unless moveToFirst succeeds.
            val _result: MessageEntity?
            if (__cursor.moveToFirst()) {
                val _tmpId: String
                // id is required and read without a null check.
                _tmpId = __cursor.getString(_cursorIndexOfId)
                val _tmpMsgId: String?
                if (__cursor.isNull(_cursorIndexOfMsgId)) {
                    _tmpMsgId = null
                } else {
                    _tmpMsgId = __cursor.getString(_cursorIndexOfMsgId)
                }
                val _tmpConversationId: String
                _tmpConversationId = __cursor.getString(_cursorIndexOfConversationId)
                val _tmpSenderId: Long
                _tmpSenderId = __cursor.getLong(_cursorIndexOfSenderId)
                val _tmpReceiverId: Long
                _tmpReceiverId = __cursor.getLong(_cursorIndexOfReceiverId)
                val _tmpContent: String?
                if (__cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null
                } else {
                    _tmpContent = __cursor.getString(_cursorIndexOfContent)
                }
                val _tmpMessageType: String
                _tmpMessageType = __cursor.getString(_cursorIndexOfMessageType)
                val _tmpMediaUrl: String?
                if (__cursor.isNull(_cursorIndexOfMediaUrl)) {
                    _tmpMediaUrl = null
                } else {
                    _tmpMediaUrl = __cursor.getString(_cursorIndexOfMediaUrl)
                }
                val _tmpMediaDuration: Int?
                if (__cursor.isNull(_cursorIndexOfMediaDuration)) {
                    _tmpMediaDuration = null
                } else {
                    _tmpMediaDuration = __cursor.getInt(_cursorIndexOfMediaDuration)
                }
                val _tmpThumbnailUrl: String?
                if (__cursor.isNull(_cursorIndexOfThumbnailUrl)) {
                    _tmpThumbnailUrl = null
                } else {
                    _tmpThumbnailUrl = __cursor.getString(_cursorIndexOfThumbnailUrl)
                }
                val _tmpStatus: String
                _tmpStatus = __cursor.getString(_cursorIndexOfStatus)
                val _tmpBurnAfterRead: Boolean
                val _tmp: Int
                _tmp = __cursor.getInt(_cursorIndexOfBurnAfterRead)
                // The burnAfterRead flag is true for any non-zero value.
                _tmpBurnAfterRead = _tmp != 0
                val _tmpBurnDuration: Int?
                if (__cursor.isNull(_cursorIndexOfBurnDuration)) {
                    _tmpBurnDuration = null
                } else {
                    _tmpBurnDuration = __cursor.getInt(_cursorIndexOfBurnDuration)
                }
                val _tmpBurnStartTime: Long?
                if (__cursor.isNull(_cursorIndexOfBurnStartTime)) {
                    _tmpBurnStartTime = null
                } else {
                    _tmpBurnStartTime = __cursor.getLong(_cursorIndexOfBurnStartTime)
                }
                val _tmpIsBurned: Boolean
                val _tmp_1: Int
                _tmp_1 = __cursor.getInt(_cursorIndexOfIsBurned)
                _tmpIsBurned = _tmp_1 != 0
                val _tmpIsRecalled: Boolean
                val _tmp_2: Int
                _tmp_2 = __cursor.getInt(_cursorIndexOfIsRecalled)
                _tmpIsRecalled = _tmp_2 != 0
                val _tmpSenderNickname: String?
                if (__cursor.isNull(_cursorIndexOfSenderNickname)) {
                    _tmpSenderNickname = null
                } else {
                    _tmpSenderNickname = __cursor.getString(_cursorIndexOfSenderNickname)
                }
                val _tmpSenderAvatar: String?
                if (__cursor.isNull(_cursorIndexOfSenderAvatar)) {
                    _tmpSenderAvatar = null
                } else {
                    _tmpSenderAvatar = __cursor.getString(_cursorIndexOfSenderAvatar)
                }
                val _tmpMentionUserIds: String?
                if (__cursor.isNull(_cursorIndexOfMentionUserIds)) {
                    _tmpMentionUserIds = null
                } else {
                    _tmpMentionUserIds = __cursor.getString(_cursorIndexOfMentionUserIds)
                }
                val _tmpCreatedAt: String
                // createdAt is read as text.
                _tmpCreatedAt = __cursor.getString(_cursorIndexOfCreatedAt)
                val _tmpLocalCreatedAt: Long
                _tmpLocalCreatedAt = __cursor.getLong(_cursorIndexOfLocalCreatedAt)
                val _tmpServerId: String?
                if (__cursor.isNull(_cursorIndexOfServerId)) {
                    _tmpServerId = null
                } else {
                    _tmpServerId = __cursor.getString(_cursorIndexOfServerId)
                }
                val _tmpReplyToMessageId: Long?
                if (__cursor.isNull(_cursorIndexOfReplyToMessageId)) {
                    _tmpReplyToMessageId = null
                } else {
                    _tmpReplyToMessageId = __cursor.getLong(_cursorIndexOfReplyToMessageId)
                }
                val _tmpReplyToContent: String?
                if (__cursor.isNull(_cursorIndexOfReplyToContent)) {
                    _tmpReplyToContent = null
                } else {
                    _tmpReplyToContent = __cursor.getString(_cursorIndexOfReplyToContent)
                }
                val _tmpReplyToSenderId: Long?
                if (__cursor.isNull(_cursorIndexOfReplyToSenderId)) {
                    _tmpReplyToSenderId = null
                } else {
                    _tmpReplyToSenderId = __cursor.getLong(_cursorIndexOfReplyToSenderId)
                }
                val _tmpReplyToSenderName: String?
                if (__cursor.isNull(_cursorIndexOfReplyToSenderName)) {
                    _tmpReplyToSenderName = null
                } else {
                    _tmpReplyToSenderName = __cursor.getString(_cursorIndexOfReplyToSenderName)
                }
                val _tmpReplyToMessageType: String?
                if (__cursor.isNull(_cursorIndexOfReplyToMessageType)) {
                    _tmpReplyToMessageType = null
                } else {
                    _tmpReplyToMessageType = __cursor.getString(_cursorIndexOfReplyToMessageType)
                }
                val _tmpTranscriptionText: String?
                if (__cursor.isNull(_cursorIndexOfTranscriptionText)) {
                    _tmpTranscriptionText = null
                } else {
                    _tmpTranscriptionText = __cursor.getString(_cursorIndexOfTranscriptionText)
                }
                val _tmpVideoWidth: Int?
                if (__cursor.isNull(_cursorIndexOfVideoWidth)) {
                    _tmpVideoWidth = null
                } else {
                    _tmpVideoWidth = __cursor.getInt(_cursorIndexOfVideoWidth)
                }
                val _tmpVideoHeight: Int?
                if (__cursor.isNull(_cursorIndexOfVideoHeight)) {
                    _tmpVideoHeight = null
                } else {
                    _tmpVideoHeight = __cursor.getInt(_cursorIndexOfVideoHeight)
                }
                val _tmpOriginalUrl: String?
                if (__cursor.isNull(_cursorIndexOfOriginalUrl)) {
                    _tmpOriginalUrl = null
                } else {
                    _tmpOriginalUrl = __cursor.getString(_cursorIndexOfOriginalUrl)
                }
                // The constructor order must match MessageEntity exactly.
                _result = MessageEntity(_tmpId,_tmpMsgId,
                    _tmpConversationId,_tmpSenderId,_tmpReceiverId,_tmpContent,_tmpMessageType,_tmpMediaUrl,_tmpMediaDuration,_tmpThumbnailUrl,_tmpStatus,_tmpBurnAfterRead,_tmpBurnDuration,_tmpBurnStartTime,_tmpIsBurned,_tmpIsRecalled,_tmpSenderNickname,_tmpSenderAvatar,_tmpMentionUserIds,_tmpCreatedAt,_tmpLocalCreatedAt,_tmpServerId,_tmpReplyToMessageId,_tmpReplyToContent,_tmpReplyToSenderId,_tmpReplyToSenderName,_tmpReplyToMessageType,_tmpTranscriptionText,_tmpVideoWidth,_tmpVideoHeight,_tmpOriginalUrl)
            } else {
                // No rows gives null.
                _result = null
            }
            return _result
        } finally {
            // Closed in finally, even after a failed column lookup.
            __cursor.close()
            // After release, the kind 3 task cannot run again.
            query.release()
        }
    }

    /**
     * Same first-row mapping, reached through kind 4. Which message comes first is set by the
     * bound SQL, since this method neither sorts nor looks past row 0.
     */
    private fun readLatestMessage(): MessageEntity? {
        // Opens its own cursor over the bound query.
        val __cursor = dbQuery(dao.database, query, false, null)
        try {
            // Lookup by name; the SELECT must include all 31 columns.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(__cursor, "id")
            val _cursorIndexOfMsgId: Int = getColumnIndexOrThrow(__cursor, "msgId")
            val _cursorIndexOfConversationId: Int = getColumnIndexOrThrow(__cursor, "conversationId")
            val _cursorIndexOfSenderId: Int = getColumnIndexOrThrow(__cursor, "senderId")
            val _cursorIndexOfReceiverId: Int = getColumnIndexOrThrow(__cursor, "receiverId")
            val _cursorIndexOfContent: Int = getColumnIndexOrThrow(__cursor, "content")
            val _cursorIndexOfMessageType: Int = getColumnIndexOrThrow(__cursor, "messageType")
            val _cursorIndexOfMediaUrl: Int = getColumnIndexOrThrow(__cursor, "mediaUrl")
            val _cursorIndexOfMediaDuration: Int = getColumnIndexOrThrow(__cursor, "mediaDuration")
            val _cursorIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(__cursor, "thumbnailUrl")
            val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(__cursor, "status")
            val _cursorIndexOfBurnAfterRead: Int = getColumnIndexOrThrow(__cursor, "burnAfterRead")
            val _cursorIndexOfBurnDuration: Int = getColumnIndexOrThrow(__cursor, "burnDuration")
            val _cursorIndexOfBurnStartTime: Int = getColumnIndexOrThrow(__cursor, "burnStartTime")
            val _cursorIndexOfIsBurned: Int = getColumnIndexOrThrow(__cursor, "isBurned")
            val _cursorIndexOfIsRecalled: Int = getColumnIndexOrThrow(__cursor, "isRecalled")
            val _cursorIndexOfSenderNickname: Int = getColumnIndexOrThrow(__cursor, "senderNickname")
            val _cursorIndexOfSenderAvatar: Int = getColumnIndexOrThrow(__cursor, "senderAvatar")
            val _cursorIndexOfMentionUserIds: Int = getColumnIndexOrThrow(__cursor, "mentionUserIds")
            val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(__cursor, "createdAt")
            val _cursorIndexOfLocalCreatedAt: Int = getColumnIndexOrThrow(__cursor, "localCreatedAt")
            val _cursorIndexOfServerId: Int = getColumnIndexOrThrow(__cursor, "serverId")
            val _cursorIndexOfReplyToMessageId: Int = getColumnIndexOrThrow(__cursor, "replyToMessageId")
            val _cursorIndexOfReplyToContent: Int = getColumnIndexOrThrow(__cursor, "replyToContent")
            val _cursorIndexOfReplyToSenderId: Int = getColumnIndexOrThrow(__cursor, "replyToSenderId")
            val _cursorIndexOfReplyToSenderName: Int = getColumnIndexOrThrow(__cursor, "replyToSenderName")
            val _cursorIndexOfReplyToMessageType: Int = getColumnIndexOrThrow(__cursor, "replyToMessageType")
            val _cursorIndexOfTranscriptionText: Int = getColumnIndexOrThrow(__cursor, "transcription_text")
            val _cursorIndexOfVideoWidth: Int = getColumnIndexOrThrow(__cursor, "videoWidth")
            val _cursorIndexOfVideoHeight: Int = getColumnIndexOrThrow(__cursor, "videoHeight")
            val _cursorIndexOfOriginalUrl: Int = getColumnIndexOrThrow(__cursor, "originalUrl")
            // Null until a first row is found.
            val _result: MessageEntity?
            if (__cursor.moveToFirst()) {
                val _tmpId: String
                // id is required.
                _tmpId = __cursor.getString(_cursorIndexOfId)
                val _tmpMsgId: String?
                if (__cursor.isNull(_cursorIndexOfMsgId)) {
                    _tmpMsgId = null
                } else {
                    _tmpMsgId = __cursor.getString(_cursorIndexOfMsgId)
                }
                val _tmpConversationId: String
                _tmpConversationId = __cursor.getString(_cursorIndexOfConversationId)
                val _tmpSenderId: Long
                _tmpSenderId = __cursor.getLong(_cursorIndexOfSenderId)
                val _tmpReceiverId: Long
                _tmpReceiverId = __cursor.getLong(_cursorIndexOfReceiverId)
                val _tmpContent: String?
                if (__cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null
                } else {
                    _tmpContent = __cursor.getString(_cursorIndexOfContent)
                }
                val _tmpMessageType: String
                _tmpMessageType = __cursor.getString(_cursorIndexOfMessageType)
                val _tmpMediaUrl: String?
                if (__cursor.isNull(_cursorIndexOfMediaUrl)) {
                    _tmpMediaUrl = null
                } else {
                    _tmpMediaUrl = __cursor.getString(_cursorIndexOfMediaUrl)
                }
                val _tmpMediaDuration: Int?
                if (__cursor.isNull(_cursorIndexOfMediaDuration)) {
                    _tmpMediaDuration = null
                } else {
                    _tmpMediaDuration = __cursor.getInt(_cursorIndexOfMediaDuration)
                }
                val _tmpThumbnailUrl: String?
                if (__cursor.isNull(_cursorIndexOfThumbnailUrl)) {
                    _tmpThumbnailUrl = null
                } else {
                    _tmpThumbnailUrl = __cursor.getString(_cursorIndexOfThumbnailUrl)
                }
                val _tmpStatus: String
                _tmpStatus = __cursor.getString(_cursorIndexOfStatus)
                val _tmpBurnAfterRead: Boolean
                val _tmp: Int
                _tmp = __cursor.getInt(_cursorIndexOfBurnAfterRead)
                // Non-zero means true, so 1 gives true.
                _tmpBurnAfterRead = _tmp != 0
                val _tmpBurnDuration: Int?
                if (__cursor.isNull(_cursorIndexOfBurnDuration)) {
                    _tmpBurnDuration = null
                } else {
                    _tmpBurnDuration = __cursor.getInt(_cursorIndexOfBurnDuration)
                }
                val _tmpBurnStartTime: Long?
                if (__cursor.isNull(_cursorIndexOfBurnStartTime)) {
                    _tmpBurnStartTime = null
                } else {
                    _tmpBurnStartTime = __cursor.getLong(_cursorIndexOfBurnStartTime)
                }
                val _tmpIsBurned: Boolean
                val _tmp_1: Int
                _tmp_1 = __cursor.getInt(_cursorIndexOfIsBurned)
                _tmpIsBurned = _tmp_1 != 0
                val _tmpIsRecalled: Boolean
                val _tmp_2: Int
                _tmp_2 = __cursor.getInt(_cursorIndexOfIsRecalled)
                _tmpIsRecalled = _tmp_2 != 0
                val _tmpSenderNickname: String?
                if (__cursor.isNull(_cursorIndexOfSenderNickname)) {
                    _tmpSenderNickname = null
                } else {
                    _tmpSenderNickname = __cursor.getString(_cursorIndexOfSenderNickname)
                }
                val _tmpSenderAvatar: String?
                if (__cursor.isNull(_cursorIndexOfSenderAvatar)) {
                    _tmpSenderAvatar = null
                } else {
                    _tmpSenderAvatar = __cursor.getString(_cursorIndexOfSenderAvatar)
                }
                val _tmpMentionUserIds: String?
                if (__cursor.isNull(_cursorIndexOfMentionUserIds)) {
                    _tmpMentionUserIds = null
                } else {
                    _tmpMentionUserIds = __cursor.getString(_cursorIndexOfMentionUserIds)
                }
                val _tmpCreatedAt: String
                _tmpCreatedAt = __cursor.getString(_cursorIndexOfCreatedAt)
                val _tmpLocalCreatedAt: Long
                // localCreatedAt is a required Long.
                _tmpLocalCreatedAt = __cursor.getLong(_cursorIndexOfLocalCreatedAt)
                val _tmpServerId: String?
                if (__cursor.isNull(_cursorIndexOfServerId)) {
                    _tmpServerId = null
                } else {
                    _tmpServerId = __cursor.getString(_cursorIndexOfServerId)
                }
                val _tmpReplyToMessageId: Long?
                if (__cursor.isNull(_cursorIndexOfReplyToMessageId)) {
                    _tmpReplyToMessageId = null
                } else {
                    _tmpReplyToMessageId = __cursor.getLong(_cursorIndexOfReplyToMessageId)
                }
                val _tmpReplyToContent: String?
                if (__cursor.isNull(_cursorIndexOfReplyToContent)) {
                    _tmpReplyToContent = null
                } else {
                    _tmpReplyToContent = __cursor.getString(_cursorIndexOfReplyToContent)
                }
                val _tmpReplyToSenderId: Long?
                if (__cursor.isNull(_cursorIndexOfReplyToSenderId)) {
                    _tmpReplyToSenderId = null
                } else {
                    _tmpReplyToSenderId = __cursor.getLong(_cursorIndexOfReplyToSenderId)
                }
                val _tmpReplyToSenderName: String?
                if (__cursor.isNull(_cursorIndexOfReplyToSenderName)) {
                    _tmpReplyToSenderName = null
                } else {
                    _tmpReplyToSenderName = __cursor.getString(_cursorIndexOfReplyToSenderName)
                }
                val _tmpReplyToMessageType: String?
                if (__cursor.isNull(_cursorIndexOfReplyToMessageType)) {
                    _tmpReplyToMessageType = null
                } else {
                    _tmpReplyToMessageType = __cursor.getString(_cursorIndexOfReplyToMessageType)
                }
                val _tmpTranscriptionText: String?
                if (__cursor.isNull(_cursorIndexOfTranscriptionText)) {
                    _tmpTranscriptionText = null
                } else {
                    _tmpTranscriptionText = __cursor.getString(_cursorIndexOfTranscriptionText)
                }
                val _tmpVideoWidth: Int?
                if (__cursor.isNull(_cursorIndexOfVideoWidth)) {
                    _tmpVideoWidth = null
                } else {
                    _tmpVideoWidth = __cursor.getInt(_cursorIndexOfVideoWidth)
                }
                val _tmpVideoHeight: Int?
                if (__cursor.isNull(_cursorIndexOfVideoHeight)) {
                    _tmpVideoHeight = null
                } else {
                    _tmpVideoHeight = __cursor.getInt(_cursorIndexOfVideoHeight)
                }
                val _tmpOriginalUrl: String?
                if (__cursor.isNull(_cursorIndexOfOriginalUrl)) {
                    _tmpOriginalUrl = null
                } else {
                    _tmpOriginalUrl = __cursor.getString(_cursorIndexOfOriginalUrl)
                }
                // Same positional order as the other constructor calls.
                _result = MessageEntity(_tmpId,_tmpMsgId,
                    _tmpConversationId,_tmpSenderId,_tmpReceiverId,_tmpContent,_tmpMessageType,_tmpMediaUrl,_tmpMediaDuration,_tmpThumbnailUrl,_tmpStatus,_tmpBurnAfterRead,_tmpBurnDuration,_tmpBurnStartTime,_tmpIsBurned,_tmpIsRecalled,_tmpSenderNickname,_tmpSenderAvatar,_tmpMentionUserIds,_tmpCreatedAt,_tmpLocalCreatedAt,_tmpServerId,_tmpReplyToMessageId,_tmpReplyToContent,_tmpReplyToSenderId,_tmpReplyToSenderName,_tmpReplyToMessageType,_tmpTranscriptionText,_tmpVideoWidth,_tmpVideoHeight,_tmpOriginalUrl)
            } else {
                // An empty cursor yields null.
                _result = null
            }
            return _result
        } finally {
            // The cursor is closed on every exit.
            __cursor.close()
            // Released after close; the kind 4 task is single use.
            query.release()
        }
    }

    /**
     * Finalizer run by the JVM when the task becomes unreachable, at an unspecified time or
     * possibly never. The annotation mirrors the Throwable that Object.finalize declares. It
     * releases the query only for kind 1, whose reader readMessages left it bound; the readers for
     * the other kinds reached from call() have released it already.
     */
    @Throws(Throwable::class)
    fun finalize() {
        // Branches on kind alone; no flag records whether the query has already been released.
        when (kind) {
            // Ends the bound statement that kind 1 kept across calls; no further call() can
            // follow, since the task is being collected.
            1 -> query.release()
            // the base finalizer has nothing to do
            else -> {}
        }
    }
}
