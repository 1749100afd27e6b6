/*
 * Chat action asking for a voice message to be played, identified by message id and audio URL.
 * VoicePlayerErrorListener reads its messageId when playback fails.
 */
package app.chat2;

import app.chat.ChatUtils;
import util.ComposeNodeHelper;

public final class PlayVoice extends ChatAction {
    public final String messageId;
    public final String voiceUrl;

    public PlayVoice(String messageId, String voiceUrl) {
        this.messageId = messageId;
        this.voiceUrl = voiceUrl;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PlayVoice)) return false;
        PlayVoice other = (PlayVoice) o;
        // Both fields must match for equality, consistent with hashCode below.
        if (!ChatUtils.areEqual(this.messageId, other.messageId)) return false;
        if (!ChatUtils.areEqual(this.voiceUrl, other.voiceUrl)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is voiceUrl's hash plus 31 times messageId's hash. For messageId "a" (97) and
        // voiceUrl "b" (98), that gives 98 + 3007 = 3105.
        return this.voiceUrl.hashCode() + (this.messageId.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return ComposeNodeHelper.appendAndFinish(new StringBuilder("PlayVoice(messageId=").append(this.messageId)
                .append(", voiceUrl="), this.voiceUrl, ")");
    }
}
