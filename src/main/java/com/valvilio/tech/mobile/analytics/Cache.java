package com.valvilio.tech.mobile.analytics;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Interface that describes a generic cache data source.
 */
interface Cache<T> {
    /**
     * Get value of the saved data of type T by its key.
     *
     * @param key the id of the data
     * @return the data, and null if there is no record for specified unique key.
     */
    @Nullable
    T get(@NonNull String key);

    /**
     * Save the data to the cache by a key.
     *
     * @param key  the unique id for the data
     * @param data the data object to save
     */
    void put(@NonNull String key, @Nullable T data);

    /**
     * Remove data from cache by given key.
     *
     * @param key the id for the data
     */
    void remove(@NonNull String key);
}
