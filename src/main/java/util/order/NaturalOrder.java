/*
 * Comparator that orders Comparable values by their own compareTo. reversed() returns the
 * ReverseNaturalOrder singleton, whose own reversed() returns this one.
 */
package util.order;

import app.chat.ChatUtils;

import java.util.Comparator;

public final class NaturalOrder implements Comparator<Object> {
    public static final NaturalOrder INSTANCE = new NaturalOrder();

    @Override
    public int compare(Object a, Object b) {
        // The casts come first, so an argument that is not Comparable fails with
        // ClassCastException before either parameter check runs.
        Comparable comparable = (Comparable) a;
        Comparable comparable2 = (Comparable) b;
        ChatUtils.checkParameterNotNull(comparable, "a");
        ChatUtils.checkParameterNotNull(comparable2, "b");
        return comparable.compareTo(comparable2);
    }

    @Override
    public Comparator<Object> reversed() {
        return ReverseNaturalOrder.INSTANCE;
    }
}
