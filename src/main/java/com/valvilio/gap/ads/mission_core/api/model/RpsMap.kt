package com.valvilio.gap.ads.mission_core.api.model

/** Request body map with a chaining add. */
class RpsMap<K, V> : HashMap<K, V>() {
    fun add(key: K, value: V) = apply { put(key, value) }
}
