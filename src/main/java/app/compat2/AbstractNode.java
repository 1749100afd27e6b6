/*
 * Empty abstract base type with no state or behavior of its own.
 */
package app.compat2;

public abstract class AbstractNode {
}
