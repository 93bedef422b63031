package app.listeners

import android.content.DialogInterface
import android.widget.CheckBox

/**
 * The rooted-device warning's dismiss listener: hands the "never ask again" box's state on when the
 * dialog closes.
 */
class StartupCheckCoroutine(
    private val listener: RootAlertListener,
    private val checkBox: CheckBox
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        listener.onClosed(checkBox.isChecked)
    }
}
