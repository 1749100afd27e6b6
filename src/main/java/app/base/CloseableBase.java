/*
 * Abstract base that adds no members to Closeable, so each subclass supplies close itself.
 */
package app.base;

import java.io.Closeable;

public abstract class CloseableBase implements Closeable {
}
