package app.social.ui;

/** Base of the one-off events that the blacklist and friend list screens show (errors, unblock done). */
public abstract class BlockStatus {
}
