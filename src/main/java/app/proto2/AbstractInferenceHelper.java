/*
 * Declares an empty abstract class that adds no fields or methods.
 */
package app.proto2;

public abstract class AbstractInferenceHelper {
}
