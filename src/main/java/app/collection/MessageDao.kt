/*
 * Wraps one source as a read-only Kotlin Set and switches on kind in every member, so size,
 * emptiness, membership and iteration all read from that one source. The kind must match the
 * source's type; a mismatch surfaces as a ClassCastException on first use, not at construction.
 */
package app.collection

/**
 * Read-only set view: kind 0 shows a map's entries, kind 1 its keys, any other kind a set's elements.
 */
internal class MessageDao(
    private val source: Any,
    private val kind: Int,
) : Set<Any?> {
    override val size: Int
        get() = when (kind) {
            0 -> (source as MapSource).size
            1 -> (source as MapSource).size
            else -> (source as ElementSource).size
        }

    override fun contains(element: Any?): Boolean = when (kind) {
        // An entry counts as present only when the map's value for its key equals the entry's
        // value; any element that is not a Map.Entry gives false.
        0 -> element is Map.Entry<*, *> && (source as MapSource).get(element.key) == element.value
        1 -> (source as MapSource).containsKey(element)
        else -> (source as ElementSource).contains(element)
    }

    override fun containsAll(elements: Collection<Any?>): Boolean = when (kind) {
        // Unlike contains, every element here is cast to Map.Entry, so a non-entry element throws
        // rather than yielding false.
        0 -> (source as MapSource).let { map ->
            elements.all { (it as Map.Entry<*, *>).let { entry -> map.get(entry.key) == entry.value } }
        }
        1 -> (source as MapSource).let { map -> elements.all { map.containsKey(it) } }
        else -> (source as ElementSource).let { set -> elements.all { set.contains(it) } }
    }

    override fun isEmpty(): Boolean = when (kind) {
        0 -> (source as MapSource).isEmpty()
        1 -> (source as MapSource).isEmpty()
        else -> (source as ElementSource).isEmpty()
    }

    override fun iterator(): Iterator<Any?> = when (kind) {
        0 -> MapEntryIterator(source as MapSource)
        1 -> MapKeyIterator(source as MapSource)
        else -> ElementIterator(source as ElementSource)
    }
}
