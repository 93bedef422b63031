package jp.co.valvilio.cytevan.android.model.token

/**
 * class for saving and retrieve data.
 */
object UserSubjectSingletonModel {
    /**
     * Null until assigned, so callers must handle the unset case.
     */
    var userSubject: String? = null
}
