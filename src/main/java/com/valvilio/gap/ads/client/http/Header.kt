/*
 * Keeps HTTP header fields in one flat array, with names at even indexes and values at the odd
 * index after each. The array is filled once from a Builder's list. The Builder checks each name
 * and value, trims values, and can append, replace or remove fields. Every name lookup in both
 * classes ignores case, and duplicate names are kept in insertion order. newBuilder copies the
 * pairs into a fresh Builder so an existing Header can be edited without being changed.
 */
package com.valvilio.gap.ads.client.http

import java.util.Collections
import java.util.Locale
import java.util.TreeMap
import java.util.TreeSet

/**
 * An immutable list of HTTP header fields,
 * stored as alternating keys and values.
 * The init of this class is made through the nested [Builder] class.
 */
class Header private constructor(private val keysAndValues: Array<String>) {

    /**
     * toTypedArray copies the builder's list, so later edits to that Builder do not reach this
     * Header.
     */
    constructor(builder: Builder) : this(builder.keysAndValues.toTypedArray())

    /**
     * Returns the last value of the key.
     */
    operator fun get(key: String) = get(keysAndValues, key)

    /**
     * i counts fields, not array slots: key(1) reads keysAndValues[2] and value(1) reads
     * keysAndValues[3].
     */
    fun key(i: Int) = keysAndValues[i * 2]

    /**
     * Returns unique field names.
     */
    fun keys(): Set<String> {
        // The case-insensitive set merges "Accept" and "accept" into one entry and keeps the
        // spelling seen first.
        val result = TreeSet<String>(String.CASE_INSENSITIVE_ORDER)
        for (i in 0 until size()) {
            result.add(key(i))
        }
        return Collections.unmodifiableSet(result)
    }

    fun newBuilder() = Builder().also { it.keysAndValues.addAll(this.keysAndValues) }

    /**
     * Counts fields, so an array of 6 strings gives 3.
     */
    fun size() = keysAndValues.size / 2

    /**
     * Returns the field values as a map.
     */
    fun toMap(): Map<String, String> {
        val result = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
        for (i in 0 until size()) {
            // values() matches names ignoring case, so every field with this name is gathered even
            // though the map key is lowercased.
            val fieldName = key(i).lowercase(Locale.US)
            val value = StringBuilder().apply {
                val fieldValues = values(fieldName)
                for (ii in fieldValues.indices) {
                    append(fieldValues[ii])
                    // Values "a" and "b" under one name become "a; b". A later occurrence of the
                    // same name writes the same joined string again.
                    if (ii != fieldValues.size - 1) append("; ")
                }
            }.toString()
            result[fieldName] = if (value.isEmpty()) "" else value
        }
        return result
    }

    fun toMultimap(): Map<String, List<String>> {
        val result = TreeMap<String, MutableList<String>>(String.CASE_INSENSITIVE_ORDER)
        for (i in 0 until size()) {
            val fieldName = key(i).lowercase(Locale.US)
            var values = result[fieldName]
            if (values == null) {
                // There is one list per lowercased name, and values are appended in the order they
                // were added.
                values = ArrayList(2)
                result[fieldName] = values
            }
            values.add(value(i))
        }
        return result
    }

    fun value(i: Int) = keysAndValues[i * 2 + 1]

    fun values(key: String): List<String> {
        var result: MutableList<String>? = null
        for (i in 0 until size()) {
            if (key.equals(key(i), ignoreCase = true)) {
                if (result == null) result = ArrayList()
                result.add(value(i))
            }
        }
        // Returns an unmodifiable list, or an empty list when nothing matches, never null.
        return result?.let {
            Collections.unmodifiableList<String>(result)
        } ?: emptyList()
    }

    /**
     * A builder class for [Header] class.
     */
    class Builder {

        val keysAndValues = ArrayList<String>()

        private fun addStack(key: String, value: String) = apply {
            keysAndValues.add(key)
            // Only the value is trimmed; the name is stored exactly as given.
            keysAndValues.add(value.trim())
        }

        private fun checkKeyAndValue(key: String, value: String) {
            // first check the key
            if (key.isEmpty()) throw IllegalArgumentException("key is empty")
            for (i in key.indices) {
                val c = key[i]
                // Name characters must be 33..126, so spaces and control characters are rejected,
                // while values also allow space (32) and tab.
                if (c.code !in (32 + 1) until 127) {
                    throw IllegalArgumentException(
                        format(
                            "Unexpected char %#04x at %d in header name: %s",
                            c.code, i, key
                        )
                    )
                }
            }
            // then the value
            for (i in value.indices) {
                val c = value[i]
                if (c.code !in 32..126 && c != '\t') {
                    throw IllegalArgumentException(
                        format(
                            "Unexpected char %#04x at %d in %s value: %s",
                            c.code, i, key, value
                        )
                    )
                }
            }
        }

        /**
         * Locale.US keeps the output fixed; %#04x prints char code 10 as "0x0a".
         */
        private fun format(format: String?, vararg args: Any?): String =
            String.format(Locale.US, format!!, *args)

        /**
         * A null value is skipped without checks, leaving the builder unchanged.
         */
        fun add(key: String, value: String?) = apply {
            value?.let {
                checkKeyAndValue(key, value)
                addStack(key, value)
            }
        }

        fun add(map: Map<String, String>) = apply {
            for (pair in map) {
                add(pair.key, pair.value)
            }
        }

        fun build() = Header(this)

        fun contain(key: String) = get(key) != null

        operator fun get(key: String): String? {
            // Scans backwards from the last pair, so the most recently added value wins.
            for (i in keysAndValues.size - 2 downTo 0 step 2) {
                if (key.equals(keysAndValues[i], ignoreCase = true)) {
                    return keysAndValues[i + 1]
                }
            }
            return null
        }

        fun remove(key: String) {
            // Removal runs only when the list holds whole name/value pairs.
            if (keysAndValues.size % 2 == 0) {
                for (i in keysAndValues.size - 2 downTo 0 step 2) {
                    if (key.equals(keysAndValues[i], ignoreCase = true)) {
                        // Removing at i twice drops the name and then the value, which has shifted
                        // into i. Walking backwards keeps the indexes still to visit valid.
                        keysAndValues.removeAt(i)
                        keysAndValues.removeAt(i)
                    }
                }
            }
        }

        fun set(key: String, value: String?) = apply {
            value?.let {
                checkKeyAndValue(key, value)
                // Validation runs before remove, so a bad name or value throws and leaves the
                // existing entries intact.
                remove(key)
                addStack(key, value)
            }
        }

        /**
         * Counts strings, not fields, so it is twice Header.size for the same pairs.
         */
        fun size() = keysAndValues.size
    }

    companion object {
        private operator fun get(strings: Array<String>, key: String): String? {
            // Search from the back to the front so
            // we return the most recent.
            for (i in strings.size - 2 downTo 0 step 2) {
                if (key.equals(strings[i], ignoreCase = true)) return strings[i + 1]
            }
            return null
        }
    }
}
