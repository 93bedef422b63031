package zaldavia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import accesstoken2.AccessTokenApi
import api.RetrofitClient
import cache.AccessTokenCacheSource
import io.reactivex.disposables.CompositeDisposable
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import jp.co.valvilio.cytevan.android.dto.priviren.PriviRenViewModelDTO
import jp.co.valvilio.cytevan.android.model.access.AccessTokenModel
import jp.co.valvilio.cytevan.android.model.common.VisibilityStateEnums
import jp.co.valvilio.cytevan.android.model.priviren.PriviRenImageModel
import jp.co.valvilio.cytevan.android.model.priviren.PriviRenModel
import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel

/**
 * The personalized modal's state: whether its data may be fetched, the fetched data, and the
 * loaded image paired with the modal it belongs to.
 */
class PriviRenViewModel(val dto: PriviRenViewModelDTO) : ViewModel() {

    val disposable = CompositeDisposable()
    val apiStart = MutableLiveData<Boolean>()
    val priviRenData = MutableLiveData<PriviRenModel>()
    val isError = MutableLiveData<Throwable>()
    val imageModelPair = MutableLiveData<Pair<String, PriviRenImageModel>>()
    val accessToken = MutableLiveData<AccessTokenModel>()

    /**
     * The modal's data is fetched only with a signed-in user's access token. On the first home after a
     * sign-in none is stored yet: one is exchanged, and its arrival in [accessToken] starts the fetch.
     */
    fun checkApiStart() {
        if (dto.accessTokenLocalRepo.accessToken.isEmpty() && dto.localDataRepo.userExchangeToken.isNotEmpty()) {
            dto.fetchAccessTokenApiRepo.fetch(AccessTokenApiDTO(RetrofitClient.getRetrofit().create(AccessTokenApi::class.java),
                dto.dateService, AccessTokenCacheSource(), disposable, dto.localDataRepo, accessToken, isError, AccessTokenSingletonModel))
            return
        }
        apiStart.value = dto.accessTokenLocalRepo.accessToken.isNotEmpty()
    }

    fun fetch() {
        dto.localDataRepo.setPriviRenApiCallTime(dto.dateService.getCurrentMillis())
        dto.fetchPriviRenApiRepo.fetch(
            dto.factory.createPriviRenApi(dto.accessTokenLocalRepo.accessToken, disposable, priviRenData, isError)
        )
    }

    /** The first visible modal with an image that this user has not been shown yet. */
    fun selectModal(model: PriviRenModel?): PriviRenImageModel? {
        val data = model?.data ?: return null
        if (data.state != VisibilityStateEnums.VISIBLE) return null
        val shown = dto.localDataRepo.priviRenSavedIds.split(",")
        return data.imageModal?.firstOrNull { !it.imageUrl.isNullOrEmpty() && savedId(it) !in shown }
    }

    fun markShown(modal: PriviRenImageModel) {
        val shown = dto.localDataRepo.priviRenSavedIds
        dto.localDataRepo.priviRenSavedIds = if (shown.isEmpty()) savedId(modal) else "$shown,${savedId(modal)}"
    }

    private fun savedId(modal: PriviRenImageModel) = "${modal.categoryId}:${modal.conditionId}"

    override fun onCleared() {
        disposable.dispose()
    }
}
