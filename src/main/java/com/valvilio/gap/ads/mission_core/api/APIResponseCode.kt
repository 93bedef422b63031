/*
 * Names the HTTP status codes 401 and 400 as shared integer constants.
 */
package com.valvilio.gap.ads.mission_core.api

class APIResponseCode {

    companion object {
        val AUTHENTICATEDERROR: Int = 401
        val BADREQUESTAERROR: Int = 400
    }

}
