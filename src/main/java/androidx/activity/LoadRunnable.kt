package androidx.activity

import jp.co.valvilio.cytevan.android.view.home.quaridex.QuariDexFragment

/** The good-bye card's deferred load: fetches the card (the fragment drops it when stopped). */
class LoadRunnable(private val fragment: QuariDexFragment) : Runnable {
    override fun run() {
        fragment.getData()
    }
}
