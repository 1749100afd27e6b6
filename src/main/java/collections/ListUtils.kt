/*
 * Static wrappers that forward to kotlin.collections extension functions, so Java callers can
 * reach them as plain static methods. Each returns what its extension returns, and the object
 * holds no state.
 */
package collections

/**
 * kotlin.collections calls under the name ListUtils (every package that imports it).
 */
object ListUtils {
    @JvmStatic fun <T> firstOrNull(list: List<T>): T? = list.firstOrNull()
    /**
     * Yields null when index is negative or not below the size, e.g. index 2 on a two-item list.
     */
    @JvmStatic fun <T> getOrNull(index: Int, list: List<T>): T? = list.getOrNull(index)
    /**
     * Returns a new list of items followed by more, leaving both inputs as they were.
     */
    @JvmStatic fun <T> plus(items: Iterable<T>, more: Collection<T>): List<T> = items.plus(more)
    @JvmStatic fun <T> sortedWith(items: Iterable<T>, comparator: Comparator<in T>): List<T> = items.sortedWith(comparator)
    @JvmStatic fun <T> toMutableSet(items: Iterable<T>): MutableSet<T> = items.toMutableSet()
    @JvmStatic fun <T> toCollection(items: Iterable<T>): List<T> = items.toList()
    @JvmStatic fun <T> toReadOnlyList(items: Iterable<T>): List<T> = items.toList()
    /**
     * The item comes first and the list second. The result is a new list with the item at the end,
     * e.g. addItem(3, [1, 2]) gives [1, 2, 3].
     */
    @JvmStatic fun <T> addItem(item: T, list: List<T>): List<T> = list.plus(item)
    /** joinToString with the compiled default mask: bit 2 prefix, 4 postfix, 8 limit, 16 truncated, 32 transform. */
    @JvmStatic fun <T> joinToString(items: Iterable<T>, separator: CharSequence, prefix: CharSequence?, postfix: CharSequence?, transform: ((T) -> CharSequence)?, mask: Int): String =
        items.joinToString(separator, if (mask and 2 != 0) "" else prefix ?: "", if (mask and 4 != 0) "" else postfix ?: "", transform = if (mask and 32 != 0) null else transform)
}
