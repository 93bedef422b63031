/*
 * Collects string keys mapped to string arrays in a Builder and turns them into a JSON object of
 * arrays under the targeting key. build passes the map to the private constructor, which reads it
 * once into JSON, and get returns that inner object for AdView.setCustomTargeting.
 */
package com.valvilio.android.ads.runa.extension

import org.json.JSONArray
import org.json.JSONObject

class CustomTargeting private constructor(values: Map<String, Array<String>>) {
    private val data = JSONObject()

    init {
        val targets = JSONObject()
        values.forEach {
            targets.put(it.key, JSONArray(it.value))
        }
        data.put(KEY, targets)
    }

    fun get(): JSONObject {
        return data.getJSONObject(KEY)
    }

    override fun toString(): String {
        return data.toString()
    }

    class Builder {
        private val keyValues = HashMap<String, Array<String>>()

        fun add(key: String, value: String) {
            // Appends to a key that already exists, so add("a","x") then add("a","y") gives [x,
            // y]. A new key or an empty value goes through put, so an empty value adds nothing.
            if (keyValues.containsKey(key) && value.isNotEmpty()) {
                keyValues[key]?.let {
                    keyValues[key] = Array(it.size + 1) { index ->
                        if (index < it.size) it[index] else value
                    }
                }
            } else {
                put(key, value)
            }
        }

        fun build(): CustomTargeting {
            return CustomTargeting(keyValues)
        }

        fun put(key: String, vararg value: String) {
            val list = arrayListOf(*value)
            list.removeAll { it.isEmpty() }
            val result = list.toTypedArray()
            // If every value was empty, the key keeps its earlier array, if it had one; otherwise
            // the array is replaced.
            if (result.isNotEmpty()) {
                keyValues[key] = result
            }
        }

        fun remove(key: String) {
            if (keyValues.containsKey(key)) {
                keyValues.remove(key)
            }
        }

        fun size(): Int {
            return keyValues.size
        }

        // Stores the array as is, without dropping empty values
        fun putValues(key: String, value: Array<String>): Array<String>? {
            // Returns the array that was previously under key, or null.
            return keyValues.put(key, value)
        }
    }

    companion object {
        const val KEY = "targeting"
    }
}
