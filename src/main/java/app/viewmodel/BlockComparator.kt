package app.viewmodel

/**
 * Orders coaching message blocks by their number, ascending; messages without a block number come
 * last.
 */
class BlockComparator : Comparator<Int?> {
    override fun compare(first: Int?, second: Int?): Int = when {
        first == null && second == null -> 0
        first == null -> 1
        second == null -> -1
        else -> first.compareTo(second)
    }
}
