package analytics

/**
 * Lazy initializer: it returns the given store, or a new CookieStore2 when none was passed.
 */
internal class LazyCookieStoreFactory(private val cookieStore: CookieStore2?) : () -> CookieStore2 {
    override fun invoke() = cookieStore ?: CookieStore2()
}
