package jp.co.valvilio.cytevan.android.model.welvarix

import k8.b_2

/**
 * testKey is nullable, so callers must handle a missing key.
 */
data class AbTestModel(
    @b_2("test_key")
    val testKey: String?
)
