/*
 * Member-less abstract type; extending it adds no fields, methods or constructors of note.
 */
package app.coroutine.utils;

public abstract class AbstractSchemaValue {
}
