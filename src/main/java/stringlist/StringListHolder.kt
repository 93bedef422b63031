package stringlist

/**
 * Mutable holder for a list of strings.
 */
class StringListHolder {
    /**
     * Null means no list was set, which is distinct from an empty list.
     */
    var items: List<String>? = null
}
