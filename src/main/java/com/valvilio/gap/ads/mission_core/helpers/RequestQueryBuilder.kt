/*
 * Accumulates a port, path segments and query parameters, then build() appends them to the base
 * url in that fixed order: port, paths, query. Values are appended as given, so any encoding must
 * happen before they are added.
 */
package com.valvilio.gap.ads.mission_core.helpers

internal class RequestQueryBuilder(private val url: String) {

    private var port: String? = null
    private val paths = mutableListOf<String>()
    /**
     * mutableMapOf keeps insertion order, so parameters appear in the order they were first added;
     * adding a key again replaces its value but keeps its position.
     */
    private val queries = mutableMapOf<String, String>()

    fun addPath(path: String): RequestQueryBuilder {
        paths += path
        return this
    }

    fun setPort(port: String): RequestQueryBuilder {
        this.port = port
        return this
    }

    fun addQueryParameter(key: String, value: String): RequestQueryBuilder {
        // Empty values are skipped, so an empty value never overwrites a value already set for
        // that key.
        if (value.isNotEmpty()) {
            queries[key] = value
        }
        return this
    }

    fun build(): String {
        // An empty base url gives an empty string, whatever else was added.
        if (url.isEmpty()) {
            return ""
        }
        val builder = StringBuilder()
        builder.append(url)
        if (!port.isNullOrEmpty()) {
          builder.append(":")
          builder.append(port)
        }

        if (paths.isNotEmpty()) {
            paths.forEach {
                builder.append("/")
                builder.append(it)
            }
        }
        if (queries.isNotEmpty()) {
            builder.append("?")
            queries.forEach {
                builder.append(it.key)
                builder.append("=")
                builder.append(it.value)
                builder.append("&")
            }
            // Removes the & left by the final loop pass; for example, base u with a=1 and b=2
            // builds u?a=1&b=2.
            builder.deleteCharAt(builder.length - 1)
        }
        return builder.toString()
    }
}
