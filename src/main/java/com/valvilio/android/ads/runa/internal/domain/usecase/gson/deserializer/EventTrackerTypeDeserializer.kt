/*
 * Gson deserializer that reads the JSON element itself as an integer and maps it to an
 * EventTracker.Type with fromId; a null element yields null.
 */
package com.valvilio.android.ads.runa.internal.domain.usecase.gson.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.valvilio.android.ads.runa.internal.domain.model.bidresponse.EventTracker
import java.lang.reflect.Type

internal class EventTrackerTypeDeserializer : JsonDeserializer<EventTracker.Type> {

    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): EventTracker.Type? =
            json?.asInt?.let {
                // For a JSON value of 1, fromId receives the Int 1; the result for an id with no
                // matching type is whatever fromId returns.
                EventTracker.Type.fromId(it)
            }
}
