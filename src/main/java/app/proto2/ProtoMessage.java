/*
 * Empty abstract base type; registerEncoders maps ProtoMessage.class to FaqItem.INSTANCE.
 */
package app.proto2;

public abstract class ProtoMessage {
}
