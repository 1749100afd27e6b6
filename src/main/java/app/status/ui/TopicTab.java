/*
 * Describes one feed topic tab by a label, the key handed to the feed view model for that topic,
 * and whether the tab needs location. Equality and the hash cover all three fields.
 */
package app.status.ui;

import kotlin.jvm.internal.Intrinsics;
import util.ComposeNodeHelper;

public final class TopicTab {
    public final String key;
    public final String label;
    public final boolean needsLocation;

    public TopicTab(String label, String key, boolean needsLocation) {
        this.label = label;
        // If key is null, FeedTopicLoadEffect uses its default topic in its place.
        this.key = key;
        this.needsLocation = needsLocation;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TopicTab)) {
            return false;
        }
        TopicTab topicTab = (TopicTab) obj;
        return Intrinsics.areEqual(this.label, topicTab.label) && Intrinsics.areEqual(this.key, topicTab.key) && this.needsLocation == topicTab.needsLocation;
    }

    @Override
    public final int hashCode() {
        // needsLocation's hash is added last, on top of a value built from the label and the key.
        return Boolean.hashCode(this.needsLocation) + ComposeNodeHelper.hashString(this.key, this.label.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        return "TopicTab(label=" + this.label + ", key=" + this.key + ", needsLocation=" + this.needsLocation + ")";
    }
}
