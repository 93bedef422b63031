/*
 * Completes a login in two network steps on the auth client's dispatcher. First the auth code is
 * exchanged for an exchange token and an rz cookie, then that exchange token is traded for an
 * access token. Only after both steps succeed are the tokens stored, the access token set on
 * RewardSDKModule and loginSuccess called. An exception in either fetch skips all three.
 */
package com.valvilio.gap.ads.mission_core.modules

import com.valvilio.gap.ads.mission_core.api.client.AccessTokenFetcher
import com.valvilio.gap.ads.mission_core.api.client.AuthClient
import com.valvilio.gap.ads.mission_core.api.client.ExchangeTokenFetcher
import com.valvilio.gap.ads.mission_core.dto.AuthExchangeToken
import com.valvilio.gap.ads.mission_core.listeners.LoginResultCallback
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKModule
import com.valvilio.gap.ads.mission_core.status.RakutenRewardTokentype
import kotlinx.coroutines.withContext

class LoginCoroutine(
    private val deps: AuthUseCase,
    private val authCode: String,
    private val refreshToken: String,
    private val callback: LoginResultCallback,
) {
    suspend fun run() {
        val exchangeResponse = withContext((deps.authClient as AuthClient).dispatcher) { ExchangeTokenFetcher(authCode, deps.authClient as AuthClient).fetch() }
        val exchangeToken = exchangeResponse.exchangeToken
        val accessToken = withContext((deps.authClient as AuthClient).dispatcher) { AccessTokenFetcher(exchangeToken, deps.authClient as AuthClient).fetch() }
        val rzCookie = exchangeResponse.rz
        // refreshToken is the constructor argument, which renewTokens fills with the renewed omini
        // token.
        deps.authUseCase.storeTokens(refreshToken, accessToken, rzCookie)
        RewardSDKModule.setAccessToken(accessToken, RakutenRewardTokentype.RAKUTEN_AUTH)
        callback.loginSuccess()
    }
}
