/*
 * Supplies the SQL for the messages table's shared update and delete statements, chosen by the
 * variant given at construction. Room prepares the text once, and callers bind the ? placeholders
 * in order before each run.
 */
package app.cache2;

import com.alderex.data.local.AppDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MessageUpdateQuery extends SharedSQLiteStatement {
    public final int variant;

    public MessageUpdateQuery(AppDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override
    public final String createQuery() {
        switch (this.variant) {
            case 0:
                // Variants 0 and 1 mark a message as recalled, by id and by serverId respectively,
                // and overwrite its content with a fixed text.
                return "UPDATE messages SET isRecalled = 1, content = '消息已撤回' WHERE id = ?";
            case 1:
                return "UPDATE messages SET isRecalled = 1, content = '消息已撤回' WHERE serverId = ?";
            case 2:
                // Burning also clears replyToContent and mediaUrl. Variant 3 limits the burn to
                // one conversation's burn-after-read rows that are not yet burned and were created
                // locally before the bound cutoff.
                return "UPDATE messages SET isBurned = 1, content = '消息已焚毁', replyToContent = NULL, mediaUrl = NULL WHERE id = ? OR serverId = ?";
            case 3:
                return "UPDATE messages SET isBurned = 1, content = '消息已焚毁', replyToContent = NULL, mediaUrl = NULL WHERE conversationId = ? AND burnAfterRead = 1 AND isBurned = 0 AND localCreatedAt < ?";
            case 4:
                return "UPDATE messages SET burnStartTime = ? WHERE id = ? OR serverId = ?";
            case 5:
                return "UPDATE messages SET status = 'READ' WHERE conversationId = ? AND senderId != ? AND status != 'READ'";
            case 6:
                // Marks as read the messages from one sender up to a numeric bound; the ? > 0
                // guard makes the whole update a no-op when the bound is 0 or less. GLOB
                // '*[^0-9]*' matches any string that contains a non-digit, so NOT GLOB keeps
                // digit-only ids, and the empty string is excluded separately because it has no
                // non-digit. Example with a bound of 150: serverId '120' qualifies, '12a' does
                // not, and an id of '90' qualifies when serverId does not. There are five
                // placeholders in total.
                return "UPDATE messages SET status = 'READ' WHERE conversationId = ? AND senderId = ? AND burnAfterRead = 0 AND status != 'READ' AND ? > 0 AND ("
                        + "   (serverId IS NOT NULL AND serverId != '' AND serverId NOT GLOB '*[^0-9]*' AND CAST(serverId AS INTEGER) <= ?)"
                        + "   OR"
                        + "   (id != '' AND id NOT GLOB '*[^0-9]*' AND CAST(id AS INTEGER) <= ?)"
                        + " )";
            case 7:
                return "DELETE FROM messages WHERE id = ? OR serverId = ?";
            case 8:
                return "DELETE FROM messages WHERE conversationId = ?";
            case 9:
                return "DELETE FROM messages";
            case 10:
                return "UPDATE messages SET status = 'FAILED' WHERE status = 'SENDING' AND (serverId IS NULL OR serverId = '') AND localCreatedAt < ?";
            case 11:
                return "UPDATE messages SET transcription_text = ? WHERE id = ?";
            case 12:
                return "UPDATE messages SET status = ? WHERE id = ?";
            case 13:
                return "UPDATE messages SET serverId = ?, status = ? WHERE msgId = ?";
            case 14:
                // Deletes rows that share the given id or serverId, but spares the row whose id is
                // the third argument and any row whose msgId is the fourth; NULL msgId rows are
                // deleted when they match.
                return "DELETE FROM messages WHERE (id = ? OR serverId = ?) AND id != ? AND (msgId IS NULL OR msgId != ?)";
            case 15:
                return "UPDATE messages SET status = ? WHERE msgId = ?";
            case 16:
                return "UPDATE messages SET status = 'FAILED' WHERE msgId = ? AND status = 'SENDING' AND (serverId IS NULL OR serverId = '')";
            default:
                // Same as variant 10 but without the localCreatedAt cutoff, so every SENDING row
                // without a serverId becomes FAILED.
                return "UPDATE messages SET status = 'FAILED' WHERE status = 'SENDING' AND (serverId IS NULL OR serverId = '')";
        }
    }
}
