/*
 * Binds a MessageEntity to the 31 columns of the messages table for Room's insertion adapter.
 * createQuery chooses the conflict rule from variant: 0 gives INSERT OR REPLACE, so a row that
 * clashes on a key or unique column is overwritten, and any other value gives INSERT OR IGNORE, so
 * the stored row is kept and the new one is dropped. bind casts the item and calls bindMessage,
 * whose two branches bind the same values in the same order, so both SQL forms receive identical
 * arguments. Room prepares the statement from createQuery and then binds it once for each entity.
 */
package app.cache2;

import com.alderex.data.local.entity.MessageEntity;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.alderex.data.local.AppDatabase;
import androidx.room.EntityInsertionAdapter;

public final class MessageInsertAdapter extends EntityInsertionAdapter {
    /**
     * 0 selects REPLACE and every other value, for example 1, selects IGNORE; the same field
     * drives createQuery, bind and bindMessage.
     */
    public final int variant;

    public MessageInsertAdapter(AppDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override
    public final String createQuery() {
        String query;
        switch (this.variant) {
            case 0:
                // The column order here fixes the placeholder numbers that bindMessage uses: id is
                // 1, conversationId 3, messageType 7, status 11, createdAt 20, serverId 22 and
                // originalUrl 31. Adding a column means adding a placeholder here, the same column
                // in the IGNORE query, and a bind at the matching index in both branches of
                // bindMessage.
                query = "INSERT OR REPLACE INTO `messages` (`id`,`msgId`,`conversationId`,`senderId`,`receiverId`,`content`,`messageType`,`mediaUrl`,`mediaDuration`,`thumbnailUrl`,`status`,`burnAfterRead`,`burnDuration`,`burnStartTime`,`isBurned`,`isRecalled`,`senderNickname`,`senderAvatar`,`mentionUserIds`,`createdAt`,`localCreatedAt`,`serverId`,`replyToMessageId`,`replyToContent`,`replyToSenderId`,`replyToSenderName`,`replyToMessageType`,`transcription_text`,`videoWidth`,`videoHeight`,`originalUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                break;
            default:
                // With IGNORE, inserting a message whose key already exists leaves the stored row
                // untouched, keeping for example its earlier status and serverId.
                query = "INSERT OR IGNORE INTO `messages` (`id`,`msgId`,`conversationId`,`senderId`,`receiverId`,`content`,`messageType`,`mediaUrl`,`mediaDuration`,`thumbnailUrl`,`status`,`burnAfterRead`,`burnDuration`,`burnStartTime`,`isBurned`,`isRecalled`,`senderNickname`,`senderAvatar`,`mentionUserIds`,`createdAt`,`localCreatedAt`,`serverId`,`replyToMessageId`,`replyToContent`,`replyToSenderId`,`replyToSenderName`,`replyToMessageType`,`transcription_text`,`videoWidth`,`videoHeight`,`originalUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                break;
        }
        return query;
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object item) {
        switch (this.variant) {
            case 0:
                bindMessage(sqliteStatement, (MessageEntity) item);
                return;
            default:
                bindMessage(sqliteStatement, (MessageEntity) item);
                return;
        }
    }

    /**
     * Placeholder indexes are 1-based and must match the column list in createQuery. Each nullable
     * field is bound with bindNull when absent, so the column holds SQL NULL; the other fields are
     * bound directly from the getter.
     */
    public final void bindMessage(SupportSQLiteStatement sqliteStatement, MessageEntity messageEntity) {
        switch (this.variant) {
            case 0:
                // id, conversationId (3), messageType (7), status (11) and createdAt (20) are
                // bound with bindString and have no NULL branch, unlike the optional fields.
                sqliteStatement.bindString(1, messageEntity.getId());
                String msgId = messageEntity.getMsgId();
                if (msgId == null) {
                    // A NULL msgId never equals anything in SQL, so the msgId-based updates in
                    // MessageUpdateQuery (variants 13, 15 and 16) cannot match this row.
                    sqliteStatement.bindNull(2);
                } else {
                    sqliteStatement.bindString(2, msgId);
                }
                sqliteStatement.bindString(3, messageEntity.getConversationId());
                // senderId and receiverId are primitive longs and are bound as they are;
                // MessageUpdateQuery variants 5 and 6 compare senderId against a bound value.
                sqliteStatement.bindLong(4, messageEntity.getSenderId());
                sqliteStatement.bindLong(5, messageEntity.getReceiverId());
                String content = messageEntity.getContent();
                if (content == null) {
                    sqliteStatement.bindNull(6);
                } else {
                    sqliteStatement.bindString(6, content);
                }
                sqliteStatement.bindString(7, messageEntity.getMessageType());
                String mediaUrl = messageEntity.getMediaUrl();
                if (mediaUrl == null) {
                    sqliteStatement.bindNull(8);
                } else {
                    sqliteStatement.bindString(8, mediaUrl);
                }
                // Integer fields are unboxed with intValue and widened to the long that bindLong
                // takes, so 15 is stored as 15; a null Integer becomes NULL instead of 0.
                Integer mediaDuration = messageEntity.getMediaDuration();
                if (mediaDuration == null) {
                    sqliteStatement.bindNull(9);
                } else {
                    sqliteStatement.bindLong(9, mediaDuration.intValue());
                }
                String thumbnailUrl = messageEntity.getThumbnailUrl();
                if (thumbnailUrl == null) {
                    sqliteStatement.bindNull(10);
                } else {
                    sqliteStatement.bindString(10, thumbnailUrl);
                }
                // status is stored as text, and MessageUpdateQuery compares it against 'READ',
                // 'SENDING' and 'FAILED'.
                sqliteStatement.bindString(11, messageEntity.getStatus());
                // Booleans become 1 or 0, the values MessageUpdateQuery tests with burnAfterRead =
                // 1 and isBurned = 0.
                sqliteStatement.bindLong(12, messageEntity.getBurnAfterRead() ? 1 : 0);
                Integer burnDuration = messageEntity.getBurnDuration();
                if (burnDuration == null) {
                    sqliteStatement.bindNull(13);
                } else {
                    sqliteStatement.bindLong(13, burnDuration.intValue());
                }
                // burnStartTime is optional; MessageUpdateQuery variant 4 can set it later by id
                // or serverId.
                Long burnStartTime = messageEntity.getBurnStartTime();
                if (burnStartTime == null) {
                    sqliteStatement.bindNull(14);
                } else {
                    sqliteStatement.bindLong(14, burnStartTime.longValue());
                }
                // isBurned and isRecalled are also stored as 1 or 0, matching the SET isBurned = 1
                // and SET isRecalled = 1 updates.
                sqliteStatement.bindLong(15, messageEntity.isBurned() ? 1 : 0);
                sqliteStatement.bindLong(16, messageEntity.isRecalled() ? 1 : 0);
                String senderNickname = messageEntity.getSenderNickname();
                if (senderNickname == null) {
                    sqliteStatement.bindNull(17);
                } else {
                    sqliteStatement.bindString(17, senderNickname);
                }
                String senderAvatar = messageEntity.getSenderAvatar();
                if (senderAvatar == null) {
                    sqliteStatement.bindNull(18);
                } else {
                    sqliteStatement.bindString(18, senderAvatar);
                }
                // mentionUserIds is written as a single string column, not split across rows.
                String mentionUserIds = messageEntity.getMentionUserIds();
                if (mentionUserIds == null) {
                    sqliteStatement.bindNull(19);
                } else {
                    sqliteStatement.bindString(19, mentionUserIds);
                }
                // createdAt is text at 20 and localCreatedAt a long at 21; MessageUpdateQuery
                // variants 3 and 10 compare localCreatedAt against a bound cutoff.
                sqliteStatement.bindString(20, messageEntity.getCreatedAt());
                sqliteStatement.bindLong(21, messageEntity.getLocalCreatedAt());
                // MessageUpdateQuery variants 10, 16 and the default treat a NULL or empty
                // serverId alike when they move SENDING rows to FAILED.
                String serverId = messageEntity.getServerId();
                if (serverId == null) {
                    sqliteStatement.bindNull(22);
                } else {
                    sqliteStatement.bindString(22, serverId);
                }
                // The five reply fields, at indexes 23 to 27, are each checked on their own, so a
                // reply can have an id but no stored content or sender name.
                Long replyToMessageId = messageEntity.getReplyToMessageId();
                if (replyToMessageId == null) {
                    sqliteStatement.bindNull(23);
                } else {
                    sqliteStatement.bindLong(23, replyToMessageId.longValue());
                }
                String replyToContent = messageEntity.getReplyToContent();
                if (replyToContent == null) {
                    sqliteStatement.bindNull(24);
                } else {
                    sqliteStatement.bindString(24, replyToContent);
                }
                Long replyToSenderId = messageEntity.getReplyToSenderId();
                if (replyToSenderId == null) {
                    sqliteStatement.bindNull(25);
                } else {
                    sqliteStatement.bindLong(25, replyToSenderId.longValue());
                }
                String replyToSenderName = messageEntity.getReplyToSenderName();
                if (replyToSenderName == null) {
                    sqliteStatement.bindNull(26);
                } else {
                    sqliteStatement.bindString(26, replyToSenderName);
                }
                String replyToMessageType = messageEntity.getReplyToMessageType();
                if (replyToMessageType == null) {
                    sqliteStatement.bindNull(27);
                } else {
                    sqliteStatement.bindString(27, replyToMessageType);
                }
                // The getter is getTranscriptionText but the column is transcription_text at 28;
                // MessageUpdateQuery variant 11 writes the same column.
                String transcriptionText = messageEntity.getTranscriptionText();
                if (transcriptionText == null) {
                    sqliteStatement.bindNull(28);
                } else {
                    sqliteStatement.bindString(28, transcriptionText);
                }
                // Width and height go to 29 and 30 and are bound independently, so one can be NULL
                // while the other has a value.
                Integer videoWidth = messageEntity.getVideoWidth();
                if (videoWidth == null) {
                    sqliteStatement.bindNull(29);
                } else {
                    sqliteStatement.bindLong(29, videoWidth.intValue());
                }
                Integer videoHeight = messageEntity.getVideoHeight();
                if (videoHeight == null) {
                    sqliteStatement.bindNull(30);
                } else {
                    sqliteStatement.bindLong(30, videoHeight.intValue());
                }
                // originalUrl takes the last placeholder, 31, and either arm returns at once, so
                // control never reaches the default branch.
                String originalUrl = messageEntity.getOriginalUrl();
                if (originalUrl == null) {
                    sqliteStatement.bindNull(31);
                    return;
                } else {
                    sqliteStatement.bindString(31, originalUrl);
                    return;
                }
            // This branch repeats case 0 placeholder for placeholder; a change made to one branch
            // must be made to the other, or the REPLACE and IGNORE inserts will write different
            // rows for the same entity.
            default:
                sqliteStatement.bindString(1, messageEntity.getId());
                String msgId2 = messageEntity.getMsgId();
                if (msgId2 == null) {
                    sqliteStatement.bindNull(2);
                } else {
                    sqliteStatement.bindString(2, msgId2);
                }
                sqliteStatement.bindString(3, messageEntity.getConversationId());
                sqliteStatement.bindLong(4, messageEntity.getSenderId());
                sqliteStatement.bindLong(5, messageEntity.getReceiverId());
                String content2 = messageEntity.getContent();
                if (content2 == null) {
                    sqliteStatement.bindNull(6);
                } else {
                    sqliteStatement.bindString(6, content2);
                }
                sqliteStatement.bindString(7, messageEntity.getMessageType());
                String mediaUrl2 = messageEntity.getMediaUrl();
                if (mediaUrl2 == null) {
                    sqliteStatement.bindNull(8);
                } else {
                    sqliteStatement.bindString(8, mediaUrl2);
                }
                Integer mediaDuration2 = messageEntity.getMediaDuration();
                if (mediaDuration2 == null) {
                    sqliteStatement.bindNull(9);
                } else {
                    sqliteStatement.bindLong(9, mediaDuration2.intValue());
                }
                String thumbnailUrl2 = messageEntity.getThumbnailUrl();
                if (thumbnailUrl2 == null) {
                    sqliteStatement.bindNull(10);
                } else {
                    sqliteStatement.bindString(10, thumbnailUrl2);
                }
                // status goes to 11 here as well; a shifted index would put text into the wrong
                // column without any error.
                sqliteStatement.bindString(11, messageEntity.getStatus());
                sqliteStatement.bindLong(12, messageEntity.getBurnAfterRead() ? 1 : 0);
                Integer burnDuration2 = messageEntity.getBurnDuration();
                if (burnDuration2 == null) {
                    sqliteStatement.bindNull(13);
                } else {
                    sqliteStatement.bindLong(13, burnDuration2.intValue());
                }
                Long burnStartTime2 = messageEntity.getBurnStartTime();
                if (burnStartTime2 == null) {
                    sqliteStatement.bindNull(14);
                } else {
                    sqliteStatement.bindLong(14, burnStartTime2.longValue());
                }
                sqliteStatement.bindLong(15, messageEntity.isBurned() ? 1 : 0);
                sqliteStatement.bindLong(16, messageEntity.isRecalled() ? 1 : 0);
                String senderNickname2 = messageEntity.getSenderNickname();
                if (senderNickname2 == null) {
                    sqliteStatement.bindNull(17);
                } else {
                    sqliteStatement.bindString(17, senderNickname2);
                }
                String senderAvatar2 = messageEntity.getSenderAvatar();
                if (senderAvatar2 == null) {
                    sqliteStatement.bindNull(18);
                } else {
                    sqliteStatement.bindString(18, senderAvatar2);
                }
                String mentionUserIds2 = messageEntity.getMentionUserIds();
                if (mentionUserIds2 == null) {
                    sqliteStatement.bindNull(19);
                } else {
                    sqliteStatement.bindString(19, mentionUserIds2);
                }
                // The order createdAt then localCreatedAt, at 20 and 21, follows the column list
                // exactly as in case 0.
                sqliteStatement.bindString(20, messageEntity.getCreatedAt());
                sqliteStatement.bindLong(21, messageEntity.getLocalCreatedAt());
                String serverId2 = messageEntity.getServerId();
                if (serverId2 == null) {
                    sqliteStatement.bindNull(22);
                } else {
                    sqliteStatement.bindString(22, serverId2);
                }
                Long replyToMessageId2 = messageEntity.getReplyToMessageId();
                if (replyToMessageId2 == null) {
                    sqliteStatement.bindNull(23);
                } else {
                    sqliteStatement.bindLong(23, replyToMessageId2.longValue());
                }
                String replyToContent2 = messageEntity.getReplyToContent();
                if (replyToContent2 == null) {
                    sqliteStatement.bindNull(24);
                } else {
                    sqliteStatement.bindString(24, replyToContent2);
                }
                Long replyToSenderId2 = messageEntity.getReplyToSenderId();
                if (replyToSenderId2 == null) {
                    sqliteStatement.bindNull(25);
                } else {
                    sqliteStatement.bindLong(25, replyToSenderId2.longValue());
                }
                String replyToSenderName2 = messageEntity.getReplyToSenderName();
                if (replyToSenderName2 == null) {
                    sqliteStatement.bindNull(26);
                } else {
                    sqliteStatement.bindString(26, replyToSenderName2);
                }
                String replyToMessageType2 = messageEntity.getReplyToMessageType();
                if (replyToMessageType2 == null) {
                    sqliteStatement.bindNull(27);
                } else {
                    sqliteStatement.bindString(27, replyToMessageType2);
                }
                String transcriptionText2 = messageEntity.getTranscriptionText();
                if (transcriptionText2 == null) {
                    sqliteStatement.bindNull(28);
                } else {
                    sqliteStatement.bindString(28, transcriptionText2);
                }
                Integer videoWidth2 = messageEntity.getVideoWidth();
                if (videoWidth2 == null) {
                    sqliteStatement.bindNull(29);
                } else {
                    sqliteStatement.bindLong(29, videoWidth2.intValue());
                }
                Integer videoHeight2 = messageEntity.getVideoHeight();
                if (videoHeight2 == null) {
                    sqliteStatement.bindNull(30);
                } else {
                    sqliteStatement.bindLong(30, videoHeight2.intValue());
                }
                // The last bind is placeholder 31, which equals the count of ? in the VALUES list
                // of both queries.
                String originalUrl2 = messageEntity.getOriginalUrl();
                if (originalUrl2 == null) {
                    sqliteStatement.bindNull(31);
                    return;
                } else {
                    sqliteStatement.bindString(31, originalUrl2);
                    return;
                }
        }
    }
}
