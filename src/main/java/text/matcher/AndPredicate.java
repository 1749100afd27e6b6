/*
 * Combines predicates with logical AND, checking them in list order and stopping at the first
 * false; an empty list accepts every input.
 */
package text.matcher;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public final class AndPredicate implements Predicate, Serializable {
    public final List components;

    public AndPredicate(List list) {
        this.components = list;
    }

    public final boolean apply(Object obj) {
        for (int i = 0; i < this.components.size(); i++) {
            if (!((Predicate) this.components.get(i)).apply(obj)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Two instances are equal only when their lists hold equal predicates in the same order.
     */
    public final boolean equals(Object obj) {
        if (obj instanceof AndPredicate) {
            return this.components.equals(((AndPredicate) obj).components);
        }
        return false;
    }

    public final int hashCode() {
        return this.components.hashCode() + 306654252;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Predicates.and(");
        Iterator it = this.components.iterator();
        // i is 1 only before the first element, so commas go between items with no space:
        // components p and q print as Predicates.and(p,q).
        int i = 1;
        while (it.hasNext()) {
            Object next = it.next();
            if (i == 0) {
                stringBuilder.append(',');
            }
            stringBuilder.append(next);
            i = 0;
        }
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
