/*
 * Acts as a factory for the splash and home screens and also as a Glide transcoder that turns a
 * GIF drawable back into its bytes. getSplashViewModel hands this module to
 * ActivityViewModelFactory and gets a PersonalizedModalRepository through ViewModelProvider.
 * createSplashViewModel gathers helpers, mostly from the application's component, into a DTO for
 * that repository. `mode` is read only by createLocalAppPreferences and createLocalTempDb, where
 * both branches construct the same objects.
 */
package app.splash

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.di.ApiFactory
import app.pushhistory.AuthManager
import app.ui.badge.CountBadgeDrawable
import com.bumptech.glide.load.resource.bytes.BytesResource
import app.coaching.NorbeLioUiService
import norbelio.NorbeLioViewModel
import androidx.core.content.ContextCompat
import app.di2.AppServices
import datetime.DateHelper
import ralsario.RalsaRioFetcher
import splash.ActivityViewModelFactory
import com.bumptech.glide.load.resource.gif.GifDrawable
import app.storage.LocalTempDb
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.dto.ralsaRio.SplashViewModelDTO
import jp.co.valvilio.cytevan.android.view.home.HomeFragment
import com.google.gson.Gson
import modal.PersonalizedModalRepository
import app.di3.AppModule
import app.navdrawer.NavDrawerModuleFactory
import com.bumptech.glide.load.Options
import app.analytics.LocalAppPreferences
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import app.ralsario.RalsaRioApi
import app.ralsario.RalsaRioRepository
import app.util.ImageUrlHelper
import com.bumptech.glide.util.ByteBufferUtil
import java.nio.ByteBuffer

class SplashModule constructor(
    val mode: Int
) : ResourceTranscoder<GifDrawable, ByteArray> {

  /**
   * The activity must be non-null and its application a CyteVanApplication, or the cast throws.
   */
  fun getAppComponent(activity: Activity?): AppServices {
    return (activity?.applicationContext as CyteVanApplication).appComponent
  }

  /**
   * The preferences wrap a fresh LocalTempDb built from the same context.
   */
  fun createLocalAppPreferences(context: Context): LocalAppPreferences {
    return when (mode) {
      6 -> {
        LocalAppPreferences(createLocalTempDb(context))
      }
      else -> {
        LocalAppPreferences(createLocalTempDb(context))
      }
    }
  }

  /**
   * Mode 6 takes its factory from createNavDrawerModuleFactory(), while other modes build
   * NavDrawerModuleFactory(3) inline. Both end up with the same argument.
   */
  fun createLocalTempDb(context: Context): LocalTempDb {
    return when (mode) {
      6 -> {
        LocalTempDb(context)
      }
      else -> {
        LocalTempDb(context)
      }
    }
  }

  fun createNavDrawerModuleFactory(): NavDrawerModuleFactory {
    return NavDrawerModuleFactory(3)
  }

  fun createAppModule(): AppModule {
    return AppModule(6)
  }

  /**
   * ViewModelProvider returns the instance already stored for this activity if there is one and
   * uses the factory only when none exists, so repeated calls for one activity share one
   * repository.
   */
  fun getSplashViewModel(activity: FragmentActivity): PersonalizedModalRepository {
    val viewModelFactory = ActivityViewModelFactory(this, activity)
    return ViewModelProvider(activity, viewModelFactory).get(PersonalizedModalRepository::class.java)
  }

  fun createSplashViewModel(activity: Activity?): PersonalizedModalRepository {
    val appComponent: AppServices = getAppComponent(activity)
    val imageUrlHelper = ImageUrlHelper(appComponent.logService)
    val jsonConverter = Gson()
    val dateHelper: DateHelper = DateHelper()
    val appComponent2: AppServices = getAppComponent(activity)
    val ralsaRioFetcher = RalsaRioFetcher()
    // The AuthManager comes from the application component, just like the log service and
    // appComponent2 above.
    val authManager: AuthManager = (activity?.applicationContext as CyteVanApplication).appComponent.authManager
    // A null activity throws here at the latest. The casts above already require a
    // CyteVanApplication.
    val applicationContext: Context = activity!!.applicationContext
    // The application context is passed here rather than the activity itself.
    val localPrefs: LocalAppPreferences = createLocalAppPreferences(applicationContext)
    val dto = SplashViewModelDTO(
        imageUrlHelper,
        jsonConverter,
        dateHelper,
        appComponent2,
        ralsaRioFetcher,
        authManager,
        localPrefs
    )
    return PersonalizedModalRepository(dto)
  }

  /**
   * Both getDrawable calls throw if the resource is missing, and the cast throws unless
   * ic_badge_drawable is a layer list.
   */
  fun createBadgeDrawable(context: Context, countIconId: Int, countBadgeDrawable: CountBadgeDrawable): Drawable {
    val ic_badge_drawable: Drawable = ContextCompat.getDrawable(context, R.drawable.ic_badge_drawable)!!
    val layerDrawable = ic_badge_drawable as LayerDrawable
    val badgeIconDrawable: Drawable = ContextCompat.getDrawable(context, countIconId)!!
    // mutate() comes before the layer swaps so that the changes apply only to this drawable and
    // not to others loaded from the same resource.
    layerDrawable.mutate()
    // Set the badge count view
    layerDrawable.setDrawableByLayerId(R.id.ic_badge, countBadgeDrawable)
    // Set the icon
    layerDrawable.setDrawableByLayerId(R.id.ic_main_icon, badgeIconDrawable)
    return layerDrawable
  }

  fun createCountBadgeDrawable(context: Context): CountBadgeDrawable {
    return CountBadgeDrawable(context)
  }

  fun createSplashApi(): RalsaRioRepository {
    // The created service is cast to RalsaRioApi, so ApiFactory.create must return an
    // implementation of that interface for the repository to be built.
    return RalsaRioRepository(
        ApiFactory.create(
            RalsaRioApi::class.java,
            "RetrofitClient.getRetrof\u2026micSplashApi::class.java)"
        ) as RalsaRioApi
    )
  }

  fun createHomeSplashHandler(
    fragment: HomeFragment,
    viewModel: NorbeLioViewModel
  ): NorbeLioUiService {
    return NorbeLioUiService(fragment, viewModel)
  }

  /**
   * Options are ignored; the result holds the drawable's source GIF data rather than any decoded
   * frame.
   */
  override fun transcode(decode: Resource<GifDrawable>, options: Options): Resource<ByteArray> {
    // The read-only duplicate has its own position, so the decoder's buffer is not moved.
    val byteBuffer: ByteBuffer = decode.get().buffer
    return BytesResource(ByteBufferUtil.toBytes(byteBuffer))
  }
}
