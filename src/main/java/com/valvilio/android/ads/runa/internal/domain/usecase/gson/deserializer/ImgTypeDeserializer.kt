/*
 * Gson deserializer that reads the JSON element itself as an integer and maps it to an Img.Type
 * with fromId; a null element yields null.
 */
package com.valvilio.android.ads.runa.internal.domain.usecase.gson.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.valvilio.android.ads.runa.internal.domain.model.bidresponse.Img
import java.lang.reflect.Type

internal class ImgTypeDeserializer : JsonDeserializer<Img.Type> {

    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): Img.Type? =
            json?.asInt?.let {
                // The element is the bare number here, not an object holding it.
                Img.Type.fromId(it)
            }
}
