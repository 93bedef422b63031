package jp.co.valvilio.cytevan.android.view.campaign

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

internal class CustomLinearLayoutManager(context: Context, var scrollEnabled: Boolean) :
    LinearLayoutManager(context, VERTICAL, false) {

    override fun L(): Int {
        // When scrollEnabled is false this returns 0; the flag is read on every call.
        return if (scrollEnabled) o else 0
    }

    override fun O(): Int {
        return 0
    }
}
