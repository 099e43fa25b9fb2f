/*
 * Marker subtype of MessageType that declares no members of its own.
 */
package app.internal;

public interface ProtoMessageType extends MessageType {
}
