/*
 * Keeps cookie strings in one process-wide object; the A, Z and B values move together through
 * CookiesDataModel, while the P value has its own accessors.
 */
package jp.co.valvilio.cytevan.android.model.cookie

/**
 * Singleton class implementation to store various
 * R-Cookies (A, Z, B)
 *
 */
object CookiesSingletonModel {
    private var mRaCookie: String? = null
    private var mRzCookie: String? = null
    private var mRbCookie: String? = null
    private var mRpCookie: String? = null

    fun getCookies(): CookiesDataModel {
        // A new model is built on each call, so editing it leaves the stored values unchanged.
        return CookiesDataModel(mRaCookie, mRzCookie, mRbCookie)
    }

    fun setCookies(cookieModel: CookiesDataModel) {
        mRaCookie = cookieModel.raCookie
        mRzCookie = cookieModel.rzCookie
        mRbCookie = cookieModel.rbCookie
    }

    fun setRpCookie(rpCookie: String?) {
        mRpCookie = rpCookie
    }

    fun getRpCookie(): String? {
        return mRpCookie
    }
}
