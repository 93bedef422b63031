package analytics

/**
 * Lazy initializer: it returns the given store, or a new RatCookieStore when none was passed.
 */
internal class LazyCookieStoreFactory(private val cookieStore: RatCookieStore?) : () -> RatCookieStore {
    override fun invoke() = cookieStore ?: RatCookieStore()
}
