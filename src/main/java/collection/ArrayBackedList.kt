package collection

/** A fixed-size list over [array] (GroupDialogs.wrapArray): reads and sets go to the array itself. */
class ArrayBackedList<T>(private val array: Array<T>) : AbstractMutableList<T>(), RandomAccess {
    override val size: Int get() = array.size
    override fun get(index: Int): T = array[index]
    override fun set(index: Int, element: T): T = array[index].also { array[index] = element }
    override fun add(index: Int, element: T) = throw UnsupportedOperationException()
    override fun removeAt(index: Int): T = throw UnsupportedOperationException()
}
