package social.events;

/**
 * A block or unblock of a user, as emitted on UserBlockFlows.
 */
public abstract class ModerationEvent {
}
