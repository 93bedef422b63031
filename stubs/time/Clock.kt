// Stand-in for the ID login SDK's clock (outside code, not served): the current time in epoch milliseconds.
package time

interface Clock {
    fun now(): Long
}

class SystemClock private constructor() : Clock {
    override fun now(): Long = System.currentTimeMillis()

    companion object {
        val instance = SystemClock()
    }
}
