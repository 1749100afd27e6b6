/*
 * Five possible causes for a connection ending, from manual to unknown.
 */
package app.websocket;

public enum DisconnectReason {
    MANUAL,
    NETWORK_ERROR,
    TOKEN_EXPIRED,
    SERVER_ERROR,
    UNKNOWN;

    DisconnectReason() {
    }
}
