/*
 * Read-only iterator over a float array that boxes each element. b is the index of the next
 * element to return and starts at 0.
 */
package kotlin.jvm.internal;

import java.util.Iterator;
import java.util.NoSuchElementException;
import markers.MarkerIterator;

public final class c_2 implements Iterator<Object>, MarkerIterator {
    public int b;
    public final float[] a;

    public c_2(float[] a) {
        this.a = a;
    }

    @Override
    public final boolean hasNext() {
        return this.b < this.a.length;
    }

    @Override
    public final Object next() {
        return a();
    }

    public final Object a() {
        try {
            float[] fArr = this.a;
            int i = this.b;
            // The index advances before the read. For an array of length 2, a third call moves b
            // to 3, reads index 2 and fails; the catch then steps b back to 2 so hasNext stays
            // false.
            this.b = i + 1;
            return fArr[i];
        } catch (ArrayIndexOutOfBoundsException e) {
            this.b--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    public final void b() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void remove() {
        // Removal is rejected through b(), which throws UnsupportedOperationException.
        b();
        throw null;
    }
}
