/*
 * Iterates one of two sequence kinds, chosen by the constructor. A generator sequence computes
 * each element from the previous one until null appears; a sub-sequence is a slice of another
 * sequence bounded by startIndex and endIndex. The same two mutable fields hold the state of both
 * paths. hasNext may advance that state, and next reuses whatever hasNext prepared, so calls can
 * be mixed without skipping elements.
 */
package app.sequence

class GeneratorSequenceIterator<T : Any> : Iterator<T> {
    private val state: Int // 0：生成器序列；1：子序列
    private val sequence: Sequence<T>
    private var nextItem: Any? = null // 生成器：下一个元素；子序列：源迭代器
    private var nextState: Int = 0 // 生成器：-2 未开始；-1 需计算；0 结束；1 已就绪。子序列：当前位置

    // 构造函数 - 子序列版本
    constructor(sequence: SubSequence<T>) {
        this.state = 1
        this.sequence = sequence
        this.nextItem = sequence.sequence.iterator()
    }

    // 构造函数 - 生成器版本
    constructor(sequence: GeneratorSequence<T>) {
        this.state = 0
        this.sequence = sequence
        this.nextState = -2
    }

    // 生成器版本：计算下一个元素
    private fun calculateNextValue() {
        val generator = sequence as GeneratorSequence<T>
        val next = if (nextState == -2) {
            generator.getInitialValue()
        } else {
            // The previous element is still in nextItem, because next only resets nextState to -1;
            // it is non-null, since a null result ends the sequence at state 0.
            generator.getNextValue(nextItem!! as T)
        }
        nextItem = next
        nextState = if (next == null) 0 else 1
    }

    // 子序列版本：跳过 startIndex 之前的元素
    private fun setNextValue() {
        val subSequence = sequence as SubSequence<T>
        val iterator = nextItem as Iterator<T>
        // Skips on first use. With startIndex 2 and endIndex 5 over a to f, a and b are dropped,
        // then c, d and e are returned and nextState reaches 5.
        while (nextState < subSequence.startIndex && iterator.hasNext()) {
            iterator.next()
            nextState++
        }
    }

    override operator fun hasNext(): Boolean {
        if (state == 0) {
            // 生成器路径
            if (nextState < 0) {
                calculateNextValue()
            }
            return nextState == 1
        } else {
            // 子序列路径
            setNextValue()
            return nextState < (sequence as SubSequence<T>).endIndex && (nextItem as Iterator<T>).hasNext()
        }
    }

    override operator fun next(): T {
        if (state == 0) {
            // 生成器路径
            if (nextState < 0) {
                calculateNextValue()
            }
            if (nextState == 0) throw NoSuchElementException()
            val result = nextItem as T
            nextState = -1
            return result
        } else {
            // 子序列路径
            setNextValue()
            // Only endIndex is checked here; if the source runs out earlier, the source iterator's
            // own next decides what happens.
            if (nextState >= (sequence as SubSequence<T>).endIndex) {
                throw NoSuchElementException()
            }
            nextState++
            return (nextItem as Iterator<T>).next()
        }
    }
}
