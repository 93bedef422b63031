/*
 * Builds an ad request URL through chained calls that each read one value from the SDK singletons
 * or config and pass it to a RequestQueryBuilder; build() then renders the base URL plus the
 * collected parameters. Because the underlying map keeps insertion order, the order of the add
 * calls sets the order of the parameters in the query string.
 */
package com.valvilio.gap.ads.mission_core.helpers

import com.valvilio.gap.ads.client.util.urlEncode

import com.valvilio.gap.ads.mission_core.RakutenRewardConfig
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKModule

internal class AdUrlBuilder (baseUrl: String) {
    private val queryBuilder: RequestQueryBuilder = RequestQueryBuilder(baseUrl)

    fun addAdId(): AdUrlBuilder {
         // The adid value goes in without urlEncode, unlike appcode and the app name, so it must
         // already be URL-safe.
         val adid = RewardSDKApiInfoModule.adid
        if (adid.isNotEmpty()) {
            queryBuilder.addQueryParameter("adid", adid)
        }
        return this
    }


    fun addAppCode(): AdUrlBuilder {
        val appCode = RewardSDKApiInfoModule.appCode
        if (appCode.isNotEmpty()) {
            queryBuilder.addQueryParameter("appcode", appCode.urlEncode())
        }
        return this
    }

     /**
      * key defaults to "app" so that a caller can send the same name under a different parameter
      * name.
      */
     fun addAppName(key: String = "app"): AdUrlBuilder {
         val appName = RewardSDKApiInfoModule.appName
         if (appName.isNotEmpty()) {
             queryBuilder.addQueryParameter(key, appName.urlEncode())
         }
        return this
    }


    fun addVelrizoAppStatus(): AdUrlBuilder {
        if (RakutenRewardConfig.isVelrizoApp) {
            queryBuilder.addQueryParameter("velrizo", "true")
        }
        return this
    }

    fun addSdkVersion(): AdUrlBuilder {
        val sdkVersion = "5.2.1"

        // The query builder drops empty values, so this parameter is always present because its
        // value is a non-empty literal.
        queryBuilder.addQueryParameter("sdkversion", sdkVersion.urlEncode())
        return this
    }


    fun addSignInStatus(): AdUrlBuilder {
        // signin is added on every call, as the toString() text of the user's flag.
        queryBuilder.addQueryParameter("signin", RewardSDKModule.user.signin.toString())
        return this
    }

    fun build(): String {
        return queryBuilder.build()
    }
}
