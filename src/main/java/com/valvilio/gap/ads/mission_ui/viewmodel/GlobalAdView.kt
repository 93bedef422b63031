/*
 * Holds an ad's size; markup set later is left out of equality and copy.
 */
package com.valvilio.gap.ads.mission_ui.viewmodel

internal data class GlobalAdView(val width: Int, val height: Int) {
    private var adm: String? = null

    fun getAdm(): String? = adm

    fun setAdm(adm: String) {
        this.adm = adm
    }
}
