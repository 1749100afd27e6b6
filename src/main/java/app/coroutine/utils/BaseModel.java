/*
 * Empty abstract base type with no members; subclasses inherit only the type.
 */
package app.coroutine.utils;

public abstract class BaseModel {

}
