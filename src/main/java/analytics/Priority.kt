/*
 * Counted level with two shared presets, LOW at 0 and HIGH at 1.
 */
package analytics

internal class Priority(private val level: Int) : Counted() {
    override fun count(): Int {
        return level
    }

    companion object {
        val LOW: Priority = Priority(0)
        val HIGH: Priority = Priority(1)
    }
}
