/*
 * Bundles the exchange token, content live-data holder, run controller, JSON and logging helpers,
 * fallback content, expiry value and environment flag into one immutable value.
 */
package jp.co.valvilio.cytevan.android.dto.mno

import androidx.lifecycle.MutableLiveData

import com.valvilio.evneren.presentation.RunController

import com.google.gson.Gson

import jp.co.valvilio.cytevan.android.model.mno.EvnerenContent

import app.logging.LogDelegate

/**
 * As a data class, its equals, hashCode and copy cover all eight constructor properties.
 */
data class EvnerenContentDTO(
    val exchangeToken: String,
    val contentData: MutableLiveData<EvnerenContent>,
    val evnerenInstance: RunController,
    val gson: Gson,
    val loggerService: LogDelegate,
    val bannerNotShowData: EvnerenContent,
    val expirationTime: Int,
    val isPreProd: Boolean
)
