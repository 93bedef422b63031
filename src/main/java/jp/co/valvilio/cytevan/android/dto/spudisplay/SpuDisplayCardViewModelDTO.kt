package jp.co.valvilio.cytevan.android.dto.spudisplay

import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import repository.ApiRepository
import repository.LocalDataRepository
import accesstoken.AccessTokenLocalRepository
import di.AppComponent
import date.DateService
import oblaria.OblaRiaService
import util.AppUtil

/**
 * Bundles every dependency as one value; as a data class, equals, hashCode and copy act on all
 * eight fields together.
 */
data class SpuDisplayCardViewModelDTO(
    val appComponent: AppComponent,
    val dateService: DateService,
    val fetchAccessTokenApiRepo: ApiRepository<AccessTokenApiDTO>,
    val fetchSpuDisplayApiRepo: ApiRepository<SpuDisplayApiDTO>,
    val oblaRiaService: OblaRiaService,
    val localDataRepo: LocalDataRepository,
    val accessTokenLocalRepo: AccessTokenLocalRepository,
    val appUtil: AppUtil)
