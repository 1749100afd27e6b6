/*
 * Final subclass that forwards its size argument unchanged to AbstractIndexedSet.
 */
package app.coroutine.utils;

public final class IndexedSet extends AbstractIndexedSet {
    public IndexedSet(int size) {
        super(size);


    }
}
