package app.ui.text

/**
 * Yields the index ranges between delimiter matches in input.input, starting at input.startIndex;
 * the last range always runs to the end of the text.
 */
class DelimitedRangesIterator(
    val input: DelimitedRangesSequence
) : Iterator<IntRange> {

    // -1 = delimiters not evaluated
    //  0 = no more results
    //  1 = result found
    var state: Int = -1

    // the index to search for the next delimiter from
    var position: Int = 0

    // the start and endInclusive of the next result, or current result if it hasn't been returned via next() yet
    var range: IntRange? = null

    // the start of the remaining range
    var searchStart: Int = 0

    // number of ranges produced so far, checked against the limit
    var matchCount: Int = 0

    init {
        // Clamped so a negative or too large start index gives an empty or full range instead of
        // an out-of-bounds search.
        searchStart = input.startIndex.coerceIn(0, input.input.length)
        position = searchStart
    }

    fun computeNext() {
        var nextSearchIndex = position
        if (nextSearchIndex < 0) {
            state = 0
            range = null
            return
        }

        val inputVal = input.input
        // Once limit - 1 ranges are produced, the rest becomes the last range; e.g. limit 2 on
        // "a,b,c" gives 0..0 and then 2..4.
        if (input.limit > 0 && ++matchCount >= input.limit || nextSearchIndex > inputVal.length) {
            range = searchStart..inputVal.lastIndex
            // Set to -1 for early return on next call
            position = -1
        } else {
            val match = input.getNextMatch(inputVal, nextSearchIndex)
            if (match == null) {
                range = searchStart..inputVal.lastIndex
                position = -1
            } else {
                val (index, length) = match
                range = searchStart until index
                searchStart = index + length
                // Step past an empty match
                nextSearchIndex = searchStart + (if (length == 0) 1 else 0)
                position = nextSearchIndex
            }
        }
        state = 1
    }

    override fun hasNext(): Boolean {
        if (state == -1) {
            computeNext()
        }
        return state == 1
    }

    override fun next(): IntRange {
        if (state == -1) {
            computeNext()
        }
        if (state == 0) throw NoSuchElementException()
        // Clearing range and resetting state makes the next hasNext() or next() compute a fresh
        // range.
        return range!!.also {
            range = null
            // Compute the next range on the next call
            state = -1
        }
    }
}
