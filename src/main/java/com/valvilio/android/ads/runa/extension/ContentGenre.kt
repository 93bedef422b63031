/*
 * Builds a content-genre targeting object from a master id, a code and a match type, wrapped under
 * the genre key. The constructor fills the JSON once, get returns the inner object for
 * AdView.setContentGenre, and toString prints the wrapped form.
 */
package com.valvilio.android.ads.runa.extension

import org.json.JSONObject

data class ContentGenre(private val masterId: Int, private val code: String, private val type: Type) {
    private val data = JSONObject()

    init {
        // Only code is checked: an empty code throws, while the parameter types already keep all
        // three from being null.
        if (code.isEmpty()) {
            throw IllegalArgumentException("Each params must be not null and not empty.")
        }
        val genre = JSONObject()
        genre.put(KEY_MASTER_ID, masterId)
        genre.put(KEY_CODE, code)
        genre.put(KEY_MATCH, type.toString())
        data.put(KEY, genre)
    }

    fun get(): JSONObject {
        return data.getJSONObject(KEY)
    }

    override fun toString(): String {
        return data.toString()
    }

    enum class Type(val str: String) {
        Children("children"),
        L1("l1");

        override fun toString(): String {
            return str
        }
    }

    companion object {
        const val KEY = "genre"
        const val KEY_MASTER_ID = "master_id"
        const val KEY_CODE = "code"
        const val KEY_MATCH = "match"
    }
}
