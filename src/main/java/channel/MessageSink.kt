package channel

/**
 * Write side of a channel. It is contravariant in Msg, so a sink of a supertype also accepts its
 * subtypes.
 */
internal interface MessageSink<in Msg> {
    /**
     * Sends [value], suspending if needed.
     */
    suspend fun emit(value: Msg)

    /**
     * Sends [value] without suspending.
     */
    fun push(value: Msg)
}
