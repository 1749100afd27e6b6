/*
 * Read-only Set base that supplies equals and hashCode per the java.util.Set contract: it equals
 * any Set of the same size that contains all its elements, and hashes to the sum of element
 * hashes.
 */
package app.proto2;

import java.util.Iterator;
import java.util.Set;

public abstract class ImmutableSet extends CommentRow implements java.util.Set {
    /**
     * Marked transient, so Java serialization does not write it.
     */
    public transient ImmutableList asList;

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj != this) {
                if (obj instanceof Set) {
                    Set set = (Set) obj;
                    try {
                        if (size() == set.size() && containsAll(set)) {
                            return true;
                        }
                        return false;
                    } catch (NullPointerException | ClassCastException e) {
                        return false;
                    }
                }
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Iterator it = iterator();
        int hash = 0;
        while (it.hasNext()) {
            Object next = it.next();
            // A null element adds 0 to the sum.
            hash += next != null ? next.hashCode() : 0;
        }
        return hash;
    }
}
