/*
 * StatusEvent carrying the id of a published status, which may be null. Equality and hashing go by
 * that id alone.
 */
package app.status.ui;

import app.chat.ChatUtils;

public final class PublishSuccessEvent extends StatusEvent {
    public final Long statusId;

    public PublishSuccessEvent(Long statusId) {
        this.statusId = statusId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PublishSuccessEvent)) {
            return false;
        }
        PublishSuccessEvent publishSuccessEvent = (PublishSuccessEvent) obj;
        return ChatUtils.areEqual(this.statusId, publishSuccessEvent.statusId);
    }

    @Override
    public final int hashCode() {
        Long statusId = this.statusId;
        // A null id hashes to 0; otherwise Long's own value hash is used, so equal ids hash alike.
        return statusId == null ? 0 : statusId.hashCode();
    }

    @Override
    public final String toString() {
        return "PublishSuccess(statusId=" + this.statusId + ")";
    }
}
