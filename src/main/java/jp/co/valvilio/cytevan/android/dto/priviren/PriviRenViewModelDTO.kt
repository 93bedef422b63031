/*
 * Gathers a date helper, an auth manager, token info, preferences, two API repositories, an image
 * URL helper and a module into one immutable value.
 */
package jp.co.valvilio.cytevan.android.dto.priviren

import accesstoken.AccessTokenInfo

import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO

import datetime.DateHelper

import app.pushhistory.AuthManager

import app.analytics.AppPreferences
import app.analytics.ApiRepo

import app.util.ImageUrlHelper

import app.zaldavia.PriviRenModule

/**
 * The two ApiRepo fields differ only in their type argument, so a caller building this by position
 * must keep the PriviRen one before the access token one.
 */
data class PriviRenViewModelDTO(
    val dateService: DateHelper,
    val oblaRiaService: AuthManager,
    val accessTokenLocalRepo: AccessTokenInfo,
    val localDataRepo: AppPreferences,
    val fetchPriviRenApiRepo: ApiRepo<PriviRenApiDTO>,
    val fetchAccessTokenApiRepo: ApiRepo<AccessTokenApiDTO>,
    val appUtil: ImageUrlHelper,
    val factory: PriviRenModule
)
