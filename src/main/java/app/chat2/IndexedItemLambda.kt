/*
 * Turns an index into one call of block, passing that index and the element of items at the same
 * position, and returns whatever block returns. Every kind value, 0 through 21 and the else
 * branch, makes the same call. Calls with different kinds therefore behave the same way.
 */
package app.chat2

import kotlin.jvm.internal.Lambda

class IndexedItemLambda : Lambda<Any>, (Int) -> Any {
    
    val kind: Int;
    
    val block: (Int, Any?) -> Any;
    
    val items: List<*>;
    
    /**
     * super(1) gives the Lambda base an arity of one, which matches the single Int parameter of
     * invoke.
     */
    constructor(items : List<*>, kind: Int, block : (Int, Any?) -> Any) : super(1) {
        this.kind = kind
        this.block = block
        this.items = items
    }
    
    /**
     * items[index] throws IndexOutOfBoundsException for an index outside 0 until items.size. With
     * items of ["a", "b"] and an index of 1, block receives (1, "b").
     */
    override operator fun invoke(index : Int) : Any {
        val block = this.block
        return when (kind) {
            
            0 -> block(index, this.items[index])
            1 -> block(index, this.items[index])
            2 -> block(index, this.items[index])
            3 -> block(index, this.items[index])
            4 -> block(index, this.items[index])
            5 -> block(index, this.items[index])
            6 -> block(index, this.items[index])
            7 -> block(index, this.items[index])
            8 -> block(index, this.items[index])
            9 -> block(index, this.items[index])
            10 -> block(index, this.items[index])
            11 -> block(index, this.items[index])
            12 -> block(index, this.items[index])
            13 -> block(index, this.items[index])
            14 -> block(index, this.items[index])
            15 -> block(index, this.items[index])
            16 -> block(index, this.items[index])
            17 -> block(index, this.items[index])
            18 -> block(index, this.items[index])
            19 -> block(index, this.items[index])
            20 -> block(index, this.items[index])
            21 -> block(index, this.items[index])
            else -> block(index, this.items[index])
        }
    }
}
