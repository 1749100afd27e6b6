package app.chat2

private class IndexedItemGetter(
	private val kind: Int,
	private val items: List<Any?>
) : (Int) -> Any? {
	override fun invoke(index: Int): Any? {
		// A bad index throws here. Any valid index returns null.
		items[index]
		return null
	}
}
