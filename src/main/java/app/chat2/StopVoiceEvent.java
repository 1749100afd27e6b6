/*
 * A ChatAction with no data, used through INSTANCE. Any two StopVoiceEvent objects are equal and
 * share one constant hash.
 */
package app.chat2;

public final class StopVoiceEvent extends ChatAction {
    public static final StopVoiceEvent INSTANCE = new StopVoiceEvent();

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StopVoiceEvent)) {
            return false;
        }
        StopVoiceEvent stopVoiceEvent = (StopVoiceEvent) obj;
        return true;
    }

    @Override
    public int hashCode() {
        return 251802988;
    }

    @Override
    public String toString() {
        return "StopVoice";
    }
}
