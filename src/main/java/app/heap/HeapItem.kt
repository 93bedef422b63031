package app.heap

/** Index and owning heap of an [IndexedMinHeap] item. */
interface HeapItem {
    /**
     * Kept equal to the item's array slot by the heap; -1 once removed.
     */
    var index: Int
    var holder: IndexedMinHeap<*>?
}
