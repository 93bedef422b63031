/*
 * Two constants, HIGHFIVE and COACHING; @Keep stops shrinking tools removing them.
 */
package jp.co.valvilio.cytevan.android.view.uiservice.home.norbelio.state

import androidx.annotation.Keep

@Keep
enum class NorbeLioType {
    HIGHFIVE,
    COACHING
}
