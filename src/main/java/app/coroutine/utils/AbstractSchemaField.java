/*
 * Empty abstract base type with no fields or methods; any behavior comes from subclasses.
 */
package app.coroutine.utils;

public abstract class AbstractSchemaField {
}
