/*
 * Holds the device part of an OpenRTB-style bid request and turns it into a JSONObject. Values are
 * gathered through the nested Builder: each with-method sets one field and returns the same
 * builder so calls chain, and build() copies every field into a new Device. toJsonObject() then
 * writes only the non-null fields and nests the Geo through its own toJsonObject(), so unset
 * fields are absent from the JSON rather than written as null.
 */
package com.valvilio.gap.ads.mission_ads.openrtb.request

import java.io.Serializable
import org.json.JSONObject

/**
 * All properties are public vars, so a built Device can still be changed before it is serialized.
 * Java serialization of a Device also serializes its geo, so a non-null Geo must itself be
 * Serializable.
 */
data class Device(
    var ua: String?,
    var geo: Geo?,
    var dnt: Int?,
    var lmt: Int?,
    var ip: String?,
    var ipv6: String?,
    var deviceType: Int?,
    var make: String?,
    var model: String?,
    var os: String?,
    var osv: String?,
    var hwv: String?,
    var h: Int?,
    var w: Int?,
    var ppi: Int?,
    var pxratio: Float?,
    var js: Int?,
    var geofetch: Int?,
    var flashver: String?,
    var language: String?,
    var carrier: String?,
    var mccmnc: String?,
    var connectiontype: Int?,
    var ifa: String?,
    var didsha1: String?,
    var didmd5: String?,
    var dpidsha1: String?,
    var dpidmd5: String?,
    var macsha1: String?,
    var macmd5: String?
) : Serializable {
    /**
     * Collects the non-null properties into a map and passes it to the JSONObject(Map)
     * constructor. For example, a Device with only ua = "x" and w = 320 yields {"ua":"x","w":320},
     * and a Device with every property null yields {}.
     */
    fun toJsonObject(): JSONObject =
        mutableMapOf<String, Any>().apply {
            ua?.let { put("ua", it) }
            // Converting geo first puts a nested JSON object into the map instead of the Geo
            // instance itself.
            geo?.let { put("geo", it.toJsonObject()) }
            dnt?.let { put("dnt", it) }
            lmt?.let { put("lmt", it) }
            ip?.let { put("ip", it) }
            ipv6?.let { put("ipv6", it) }
            // This is the only key that differs from its property name: deviceType is written as
            // lowercase "devicetype".
            deviceType?.let { put("devicetype", it) }
            make?.let { put("make", it) }
            model?.let { put("model", it) }
            os?.let { put("os", it) }
            osv?.let { put("osv", it) }
            hwv?.let { put("hwv", it) }
            h?.let { put("h", it) }
            w?.let { put("w", it) }
            ppi?.let { put("ppi", it) }
            pxratio?.let { put("pxratio", it) }
            js?.let { put("js", it) }
            geofetch?.let { put("geofetch", it) }
            flashver?.let { put("flashver", it) }
            language?.let { put("language", it) }
            carrier?.let { put("carrier", it) }
            mccmnc?.let { put("mccmnc", it) }
            connectiontype?.let { put("connectiontype", it) }
            ifa?.let { put("ifa", it) }
            didsha1?.let { put("didsha1", it) }
            didmd5?.let { put("didmd5", it) }
            dpidsha1?.let { put("dpidsha1", it) }
            dpidmd5?.let { put("dpidmd5", it) }
            macsha1?.let { put("macsha1", it) }
            macmd5?.let { put("macmd5", it) }
        }.let(::JSONObject)

    /**
     * Every field starts as null, and any field never set stays null in the built Device and is
     * left out of its JSON. Setters accept only non-null values, so a field cannot be cleared back
     * to null through the builder. Calling the same setter twice keeps the last value.
     */
    class Builder private constructor() {
        private var ua: String? = null
        private var geo: Geo? = null
        private var dnt: Int? = null
        private var lmt: Int? = null
        private var ip: String? = null
        private var ipv6: String? = null
        private var deviceType: Int? = null
        private var make: String? = null
        private var model: String? = null
        private var os: String? = null
        private var osv: String? = null
        private var hwv: String? = null
        private var h: Int? = null
        private var w: Int? = null
        private var ppi: Int? = null
        private var pxratio: Float? = null
        private var js: Int? = null
        private var geofetch: Int? = null
        private var flashver: String? = null
        private var language: String? = null
        private var carrier: String? = null
        private var mccmnc: String? = null
        private var connectiontype: Int? = null
        private var ifa: String? = null
        private var didsha1: String? = null
        private var didmd5: String? = null
        private var dpidsha1: String? = null
        private var dpidmd5: String? = null
        private var macsha1: String? = null
        private var macmd5: String? = null

        // Each with-method uses apply, so it returns this same builder and calls can be chained in
        // any order.
        fun withUa(ua: String) = apply { this.ua = ua }

        fun withGeo(geo: Geo) = apply { this.geo = geo }

        fun withDnt(dnt: Int) = apply { this.dnt = dnt }

        fun withLmt(lmt: Int) = apply { this.lmt = lmt }

        fun withIp(ip: String) = apply { this.ip = ip }

        fun withIpv6(ipv6: String) = apply { this.ipv6 = ipv6 }

        fun withDeviceType(deviceType: Int) = apply { this.deviceType = deviceType }

        fun withMake(make: String) = apply { this.make = make }

        fun withModel(model: String) = apply { this.model = model }

        fun withOs(os: String) = apply { this.os = os }

        fun withOsv(osv: String) = apply { this.osv = osv }

        fun withHwv(hwv: String) = apply { this.hwv = hwv }

        fun withH(h: Int) = apply { this.h = h }

        fun withW(w: Int) = apply { this.w = w }

        fun withPpi(ppi: Int) = apply { this.ppi = ppi }

        fun withPxratio(pxratio: Float) = apply { this.pxratio = pxratio }

        fun withJs(js: Int) = apply { this.js = js }

        fun withGeofetch(geofetch: Int) = apply { this.geofetch = geofetch }

        fun withFlashver(flashver: String) = apply { this.flashver = flashver }

        fun withLanguage(language: String) = apply { this.language = language }

        fun withCarrier(carrier: String) = apply { this.carrier = carrier }

        fun withMccmnc(mccmnc: String) = apply { this.mccmnc = mccmnc }

        fun withConnectiontype(connectiontype: Int) = apply { this.connectiontype = connectiontype }

        fun withIfa(ifa: String) = apply { this.ifa = ifa }

        fun withDidsha1(didsha1: String) = apply { this.didsha1 = didsha1 }

        fun withDidmd5(didmd5: String) = apply { this.didmd5 = didmd5 }

        fun withDpidsha1(dpidsha1: String) = apply { this.dpidsha1 = dpidsha1 }

        fun withDpidmd5(dpidmd5: String) = apply { this.dpidmd5 = dpidmd5 }

        fun withMacsha1(macsha1: String) = apply { this.macsha1 = macsha1 }

        fun withMacmd5(macmd5: String) = apply { this.macmd5 = macmd5 }

        // Arguments are passed by position in constructor order, and many neighbouring parameters
        // share a type, so a swapped pair would still compile. Any added or reordered field must
        // therefore change the constructor, the builder fields and this list together. Each call
        // creates a new Device from the builder's current state, and the Geo reference is shared
        // rather than converted.
        fun build() = Device(
            ua,
            geo,
            dnt,
            lmt,
            ip,
            ipv6,
            deviceType,
            make,
            model,
            os,
            osv,
            hwv,
            h,
            w,
            ppi,
            pxratio,
            js,
            geofetch,
            flashver,
            language,
            carrier,
            mccmnc,
            connectiontype,
            ifa,
            didsha1,
            didmd5,
            dpidsha1,
            dpidmd5,
            macsha1,
            macmd5
        )

        companion object {
            // Callers outside Builder obtain an instance here because the constructor is private.
            fun create() = Builder()
        }
    }
}
