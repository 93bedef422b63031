/*
 * Collects a loader's bundle, state listener, extra parameters and banner clients into a
 * ProviderBuilder, then wraps the ClientProvider that builder produces. Each Builder setter
 * forwards to the same ProviderBuilder and returns the Builder, so the calls can be chained in any
 * order before build().
 */
package quatevan.carousel

import android.content.Context
import android.os.Bundle

import com.valvilio.android.ads.runa.AdLoaderStateListener
import com.valvilio.android.ads.runa.internal.presentation.view.BannerAdClient

internal class AdLoaderWrapper private constructor(private val provider: ClientProvider) : AdLoaderProvider {
    override fun getProvider(): ClientProvider = this.provider

    /**
     * The load mode comes from AdModeFactories.normal on each call and does not depend on the
     * wrapped provider.
     */
    override fun getType(): AdLoader2 = AdModeFactories.normal.get()

    class Builder private constructor(private val builder: ProviderBuilder) {
        // Each Builder starts from its own empty ProviderBuilderImpl.
        constructor(context: Context) : this(ProviderBuilderImpl.create(context))

        fun withBundle(property: Bundle): Builder {
            this.builder.setBundle(property)
            return this
        }


        fun withListener(listener: AdLoaderStateListener): Builder {
            this.builder.setListener(listener)
            return this
        }

        fun withParam(key: String, value: Any): Builder {
            this.builder.putExtra(key, value)
            return this
        }


        fun withClients(bannerAdClientList: Array<BannerAdClient>): Builder {
            this.builder.setClients(bannerAdClientList)
            return this
        }

        // The provider built by ProviderBuilderImpl reads the builder's fields live, so with*
        // calls made after build() still show through any wrapper already built.
        fun build(): AdLoaderWrapper {
            return AdLoaderWrapper(builder.build())
        }
    }
}
