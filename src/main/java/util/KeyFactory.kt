package util

/** Joins URL paths with exactly one slash between them. */
object KeyFactory {
    /** An event key: the prefix followed by the name, e.g. "rat." and "pv" give "rat.pv". */
    fun buildKey(prefix: String, name: String): String = prefix + name

    fun appendPath(base: String, path: String): String = base.trimEnd('/') + "/" + path.trimStart('/')
}
