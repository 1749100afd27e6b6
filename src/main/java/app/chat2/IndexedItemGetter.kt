/*
 * Function object that reads items at an index; an out-of-range index throws.
 */
package app.chat2

internal class IndexedItemGetter(
	private val items: List<Any?>,
	private val kind: Int
) : (Int) -> Any? {
	override fun invoke(index: Int): Any? {
		items[index]
		return null
	}
}
