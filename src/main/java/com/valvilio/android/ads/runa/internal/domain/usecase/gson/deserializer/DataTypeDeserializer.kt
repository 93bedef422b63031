/*
 * Gson deserializer that turns a JSON object's "type" member into a Data.Type through
 * Data.Type.fromId; a null element yields null.
 */
package com.valvilio.android.ads.runa.internal.domain.usecase.gson.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.valvilio.android.ads.runa.internal.domain.model.bidresponse.Data
import java.lang.reflect.Type

internal class DataTypeDeserializer : JsonDeserializer<Data.Type> {

    override fun deserialize(bidMobileJson: JsonElement?, type: Type?, context: JsonDeserializationContext?): Data.Type? {
        return bidMobileJson?.let {
            // Unlike the EventTracker and Img deserializers, the element passed in here is the
            // enclosing object, so the number is read from its "type" member.
            val typeElement: JsonElement = it.asJsonObject.get("type")
            Data.Type.fromId(typeElement.asInt)
        }
    }
}
