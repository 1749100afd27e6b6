/*
 * Adapts a list into an index-to-mapped-value function, throwing when the index is out of range.
 */
package app.status.ui

class ListItemMapper<T>(private val mapper: (T) -> Any, private val items: List<T>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return mapper(items[index])
    }
}
