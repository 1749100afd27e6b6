/*
 * Empty abstract base type; it declares no fields, constructors or methods.
 */
package app.coroutine.utils;

public abstract class ModelBase {
}
