package jp.co.valvilio.cytevan.android.model.pointinfo

import java.io.Serializable

import k8.b_2

/**
 * Java serialization also writes total and every breakdown entry, so their types and the list
 * instance must be Serializable too.
 */
data class TermPointMonthlyExpiryDetailsModel(
    @b_2("total") val total: TermPointExpiryTotalModel?,
    @b_2("breakdown") val breakdown: List<TermPointExpiryBreakdownModel>?
) : Serializable
