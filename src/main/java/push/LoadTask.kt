/*
 * Runs one of two background jobs, chosen by the private kind code that each constructor sets.
 * Kind 0 returns a composition-loading task for a Lottie view's asset. Kind 1 passes a
 * registration model's access token to the push client and returns null.
 */
package push

import com.airbnb.lottie.LottieAnimationView
import com.valvilio.tech.mobile.push.api.PnpException
import com.valvilio.tech.mobile.push.model.RegistrationModel
import java.util.concurrent.Callable
import org.json.JSONException
import pushclient.PushClient

internal class LoadTask private constructor(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Callable<Any?> {

  constructor(view: LottieAnimationView, assetName: String?) : this(0, view, assetName)

  constructor(client: PushClient, model: RegistrationModel) : this(1, client, model)

  @Throws(JSONException::class, PnpException::class)
  override fun call(): Any? {
    when (kind) {
      0 -> {
        val view = target as LottieAnimationView
        val assetName = argument as String?
        val task: CompositionTask<Composition>
        // When view.m is set, the third argument is "asset_" plus the asset name, so a null name
        // gives "asset_null". Otherwise it is null.
        if (view.m) {
          val context = view.context
          val cache = CompositionFactory.cache
          task = CompositionFactory.fromAsset(context, assetName, "asset_" + assetName)
        } else {
          task = CompositionFactory.fromAsset(view.context, assetName, null)
        }

        return task
      }

      else -> {
        val client = target as PushClient
        val model = argument as RegistrationModel

        client.updateAccessToken(model.accessToken)

        return null
      }
    }
  }
}
