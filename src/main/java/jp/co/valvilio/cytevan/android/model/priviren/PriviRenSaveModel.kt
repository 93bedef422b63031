/*
 * Pairs a category id with a condition id, neither of which may be null.
 */
package jp.co.valvilio.cytevan.android.model.priviren

data class PriviRenSaveModel(
    val categoryId: String,
    val conditionId: String
)
