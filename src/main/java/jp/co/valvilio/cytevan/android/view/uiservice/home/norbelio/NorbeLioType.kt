/*
 * Declares the two NorbeLioType values, HIGHFIVE and COACHING.
 */
package jp.co.valvilio.cytevan.android.view.uiservice.home.norbelio

import androidx.annotation.Keep

/**
 * Stops code shrinking from removing or renaming these constants.
 */
@Keep
enum class NorbeLioType {
    HIGHFIVE,
    COACHING
}
