/*
 * Value object pairing a local MessageEntity with a candidate count and a mutable
 * shouldInsertServerEcho flag; equals, hashCode and toString all read those three fields, so the
 * flag takes part in equality.
 */
package app.chat;

import util.ComposeNodeHelper;
import com.alderex.data.local.entity.MessageEntity;

public final class LocalEchoMatch {

    /**
     * May be null; equals delegates to ChatUtils.areEqual, and hashCode uses 0 for a null message.
     */
    public final MessageEntity message;

    public final int candidateCount;

    /**
     * Starts false in the constructor and can be changed later; because equals and hashCode read
     * it, flipping it on an instance already stored in a hash-based collection changes its hash.
     */
    public boolean shouldInsertServerEcho;

    public LocalEchoMatch(MessageEntity messageEntity, int candidateCount) {
        this.message = messageEntity;
        this.candidateCount = candidateCount;
        this.shouldInsertServerEcho = false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocalEchoMatch)) {
            return false;
        }
        LocalEchoMatch localEchoMatch = (LocalEchoMatch) obj;
        return ChatUtils.areEqual(this.message, localEchoMatch.message) && this.candidateCount == localEchoMatch.candidateCount && this.shouldInsertServerEcho == localEchoMatch.shouldInsertServerEcho;
    }

    @Override
    public final int hashCode() {
        MessageEntity messageEntity = this.message;
        // Boolean.hashCode gives 1231 for true and 1237 for false, so two matches that differ only
        // in the flag hash 6 apart.
        return Boolean.hashCode(this.shouldInsertServerEcho) + ComposeNodeHelper.combineHash(this.candidateCount, (messageEntity == null ? 0 : messageEntity.hashCode()) * 31, 31);
    }

    @Override
    public final String toString() {
        MessageEntity messageEntity = this.message;
        int count = this.candidateCount;
        boolean insert = this.shouldInsertServerEcho;
        // For a null message, a count of 2 and a false flag, this builds
        // LocalEchoMatch(message=null, candidateCount=2, shouldInsertServerEcho=false).
        StringBuilder sb = new StringBuilder("LocalEchoMatch(message=");
        sb.append(messageEntity);
        sb.append(", candidateCount=");
        sb.append(count);
        sb.append(", shouldInsertServerEcho=");
        sb.append(insert);
        sb.append(")");
        return sb.toString();
    }
}
