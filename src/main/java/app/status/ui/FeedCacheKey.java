/*
 * Value key that pairs a Visibility tab with a topic string; equals and hashCode both depend on
 * exactly these two fields, so it works as a hash map key.
 */
package app.status.ui;

import app.chat.ChatUtils;

public final class FeedCacheKey {
    public final Visibility tab;
    public final String topic;

    /**
     * Both arguments are null-checked, so hashCode can call topic.hashCode() and tab.hashCode()
     * without guards.
     */
    public FeedCacheKey(Visibility tab, String topic) {
        ChatUtils.checkParameterNotNull(tab, "tab");
        ChatUtils.checkParameterNotNull(topic, "topic");
        this.tab = tab;
        this.topic = topic;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeedCacheKey)) {
            return false;
        }
        FeedCacheKey feedCacheKey = (FeedCacheKey) obj;
        if (this.tab != feedCacheKey.tab) {
            return false;
        }
        return ChatUtils.areEqual(this.topic, feedCacheKey.topic);
    }

    @Override
    public final int hashCode() {
        // Computes 31 * tab hash + topic hash; for example, tab hash 2 and topic hash 5 give 67.
        return this.topic.hashCode() + (this.tab.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "FeedCacheKey(tab=" + this.tab + ", topic=" + this.topic + ")";
    }
}
