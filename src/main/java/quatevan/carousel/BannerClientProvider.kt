/*
 * Exposes a ProviderBuilderImpl's clients, listener and bundle through ClientProvider. It reads
 * the builder's fields on every call rather than keeping a snapshot.
 */
package quatevan.carousel

import android.os.Bundle

import com.valvilio.android.ads.runa.AdLoaderStateListener
import com.valvilio.android.ads.runa.internal.presentation.view.BannerAdClient

class BannerClientProvider private constructor(private val providerBuilder: ProviderBuilderImpl) : ClientProvider {
    /**
     * Throws ClassCastException for any ProviderBuilder other than ProviderBuilderImpl.
     */
    constructor(providerBuilder: ProviderBuilder) : this(providerBuilder as ProviderBuilderImpl)

    override fun getClients(): Array<BannerAdClient> {
        // The clients stay null until setClients is called, so calling this earlier throws with
        // this message.
        return providerBuilder.getClients()
            ?: throw NullPointerException("Must be add AdView to AdLoader.")
    }

    override fun getListener(): AdLoaderStateListener? {
        return providerBuilder.getListener()
    }

    override fun getBundle(): Bundle = providerBuilder.getBundle()
}
