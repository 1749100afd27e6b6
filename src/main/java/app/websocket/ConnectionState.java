/*
 * The four lifecycle states of a websocket connection, from disconnected to reconnecting.
 */
package app.websocket;

public enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    RECONNECTING;

ConnectionState() {
}
    }
