package util

/** Joins URL paths with exactly one slash between them. */
object KeyFactory {
    fun appendPath(base: String, path: String): String = base.trimEnd('/') + "/" + path.trimStart('/')
}
