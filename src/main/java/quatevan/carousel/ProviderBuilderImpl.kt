/*
 * Accumulates an extras Bundle, an optional loader state listener and a banner client array
 * through chained setters. build() then wraps this builder in a BannerClientProvider that reads
 * those fields back.
 */
package quatevan.carousel

import android.content.Context
import android.os.Bundle

import com.valvilio.android.ads.runa.AdLoaderStateListener
import com.valvilio.android.ads.runa.internal.presentation.view.BannerAdClient

internal class ProviderBuilderImpl(private val context: Context) : ProviderBuilder {
    private var bundle: Bundle = Bundle()
    private var listener: AdLoaderStateListener? = null
    private var bannerClients: Array<BannerAdClient>? = null


    companion object Factory {
        fun create(context: Context): ProviderBuilder {
            return ProviderBuilderImpl(context)
        }
    }

    override fun setBundle(property: Bundle): ProviderBuilder {
        // This replaces the Bundle object, so extras put earlier leave with the old one; call
        // setBundle before putExtra.
        this.bundle = property
        return this
    }

    override fun setListener(listener: AdLoaderStateListener?): ProviderBuilder {
        this.listener = listener
        return this
    }

    override fun putExtra(key: String, value: Any): ProviderBuilder {
        // Unlike AdViewStore.putExtra, this makes no blank-key check; the key goes straight to
        // AdViewUtils.putObject.
        AdViewUtils.putObject(this.bundle, key, value)
        return this
    }

    override fun setClients(bannerAdClients: Array<BannerAdClient>): ProviderBuilder {
        this.bannerClients = bannerAdClients
        return this
    }

    fun getClients(): Array<BannerAdClient>? = this.bannerClients

    fun getListener() = this.listener

    fun getBundle() = this.bundle

    override fun build(): ClientProvider {
        // Each build() returns a new provider over this same builder, so setter calls made later
        // show through providers already built.
        return BannerClientProvider(this)
    }
}
