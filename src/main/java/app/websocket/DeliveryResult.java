/*
 * Three outcomes of delivering a message: success, revoked, or temporary failure.
 */
package app.websocket;

public enum DeliveryResult {
    SUCCESS,
    REVOKED,
    TEMPORARY_FAILURE;

DeliveryResult() {
}
    }
