/*
 * Groups constants for the reward UI: a country code, string keys under the rakutenreward_point
 * prefix, and three distinct integer codes from 1000 to 1002.
 */
package com.valvilio.gap.ads.mission_ui.env

interface RakutenRewardUIConst {

    companion object {
        val TWN = "TWN" // Taiwan country code
        val POINTDSTKEY = "rakutenreward_point_dst"
        val POINTAMOUNTKEY = "rakutenreward_point_exchanged"
        val POINTAVAILABLEKEY = "rakutenreward_point_available"
        val POINTERRORKEY = "rakutenreward_point_error"
        val POINTEXCHANGESELECTDST = 1000
        val POINTEXCHANGERESULETCODE = 1001
        val POINTEXCHANGEFORCECLOSECODE = 1002
    }
}
