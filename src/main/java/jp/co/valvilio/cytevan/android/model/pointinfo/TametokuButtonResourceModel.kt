/*
 * Ten Int fields: on and off states each in Panda and plain forms, plus error, every one split
 * into En and Ja.
 */
package jp.co.valvilio.cytevan.android.model.pointinfo

data class TametokuButtonResourceModel(
    val tametokuOnPandaEn: Int,
    val tametokuOnPandaJa: Int,
    val tametokuOnEn: Int,
    val tametokuOnJa: Int,
    val tametokuOffPandaEn: Int,
    val tametokuOffPandaJa: Int,
    val tametokuOffEn: Int,
    val tametokuOffJa: Int,
    val tametokuErrorEn: Int,
    val tametokuErrorJa: Int
)
