package app.heap

/**
 * Array-backed binary min-heap whose items keep track of their own index.
 */
public class IndexedMinHeap<T> where T : HeapItem, T : Comparable<T> {
    
    /**
     * Internal backing array of the heap.
     */
    public var items: Array<T?>? = null

    /** Number of items currently in the heap. */
    @Volatile
    private var _size = 0

    /**
     * Adds an item to the tail, assigns its index and sifts it up.
     */
    @PublishedApi
    internal fun add(item: T) {
        // Ensure holder is set for index tracking
        item.holder = this

        var arr = items
        if (arr == null) {
            // Starts with room for four items
            arr = arrayOfNulls<HeapItem>(4) as Array<T?>
            items = arr
        } else if (_size >= arr.size) {
            // Capacity doubles when full, so it goes 4, 8, 16 and so on.
            items = arr.copyOf(_size * 2)
            arr = items!!
        }
        
        val i = _size
        arr!![i] = item
        item.index = i
        _size++
        siftUp(i)
    }

    /**
     * Peeks at the root without modifying the heap.
     */
    @PublishedApi
    internal fun peek(): T? = items?.get(0)

    public fun isEmpty(): Boolean = _size == 0

    /**
     * Removes the item at the given index.
     */
    @PublishedApi
    internal fun removeAt(index: Int): T {
        val arr = items!!
        // After the decrement _size names the last filled slot, whose item fills the hole.
        _size--
        val targetIdx = index
        
        // Removing the last slot needs no swap; otherwise the moved item may need to go up or
        // down.
        if (targetIdx < _size) {
            swap(targetIdx, _size)
            val parent = (targetIdx - 1) / 2
            // The moved item came from another subtree, so it can be smaller than its new parent;
            // removing index 4 puts the last item under parent 1.
            if (targetIdx > 0 && arr[targetIdx]!!.compareTo(arr[parent]!!) < 0) {
                swap(targetIdx, parent)
                siftUp(parent)
            } else {
                siftDown(targetIdx)
            }
        }
        // After any swap the removed item sits in the old last slot.
        val removed = arr[_size]!!
        removed.holder = null
        removed.index = -1
        // Cleared so the array keeps no reference beyond _size.
        arr[_size] = null 
        return removed
    }

    /**
     * ATOMIC OPERATION: Remove and return root.
     */
    public fun poll(): T? = synchronized(this) {
        // The lock covers the whole removal; add and removeAt take no lock themselves.
        if (_size > 0) removeAt(0) else null
    }

    /**
     * Bubbling up to maintain priority order.
     */
    public fun siftUp(i: Int) {
        val arr = items!!
        var curr = i
        while (curr > 0) {
            // Children 3 and 4 both map to parent 1.
            val parent = (curr - 1) / 2
            if (arr[parent]!!.compareTo(arr[curr]!!) > 0) {
                swap(curr, parent)
                curr = parent
            } else break
        }
    }

    /**
     * Bubbling down to maintain priority order.
     */
    private fun siftDown(i: Int) {
        val arr = items!!
        var curr = i
        while (true) {
            val left = 2 * curr + 1
            if (left >= _size) break
            val right = left + 1
            var target = left
            // The smaller child is chosen so the parent ends up no larger than either child.
            if (right < _size && arr[right]!!.compareTo(arr[left]!!) < 0) target = right
            if (arr[curr]!!.compareTo(arr[target]!!) > 0) {
                swap(curr, target)
                curr = target
            } else break
        }
    }

    /**
     * Swaps two elements of the backing array and updates their indexes.
     */
    public fun swap(i: Int, j: Int) {
        val arr = items!!
        val iItem = arr[i]!!
        val jItem = arr[j]!!
        // Index fields change with each move, so every item's index matches its slot.
        arr[j] = iItem; iItem.index = j
        arr[i] = jItem; jItem.index = i
    }
}
