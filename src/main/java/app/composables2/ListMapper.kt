package app.composables2

/**
 * A lazy list's per-index key or content type: [selector] applied to the item at that index, as
 * `items(list, key = selector)` builds it. [kind] tells the lists apart where one class serves several.
 */
class ListMapper<T>(private val selector: (T) -> Any, private val items: List<T>, val kind: Int) : (Int) -> Any {
    override fun invoke(index: Int): Any = selector(items[index])
}
