/*
 * Comparator that inverts natural order by calling compareTo on the second argument. reversed()
 * returns NaturalOrder.INSTANCE, which reverses back.
 */
package util.order;

import app.chat.ChatUtils;

import java.util.Comparator;

public final class ReverseNaturalOrder implements Comparator<Object> {
    public static final ReverseNaturalOrder INSTANCE = new ReverseNaturalOrder();

    @Override
    public int compare(Object a, Object b) {
        Comparable comparable = (Comparable) a;
        Comparable comparable2 = (Comparable) b;
        ChatUtils.checkParameterNotNull(comparable, "a");
        ChatUtils.checkParameterNotNull(comparable2, "b");
        // Example: compare(1, 2) evaluates 2.compareTo(1), which is positive, so 2 sorts before 1
        // and larger values come first.
        return comparable2.compareTo(comparable);
    }

    @Override
    public Comparator<Object> reversed() {
        return NaturalOrder.INSTANCE;
    }
}
