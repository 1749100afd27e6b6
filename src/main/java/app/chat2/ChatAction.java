/*
 * Empty abstract base type that declares no fields or methods.
 */
package app.chat2;

public abstract class ChatAction {
}
