package jp.co.valvilio.cytevan.android.view.campaign.dialog

/**
 * Interface to handle dialog clicks.
 */
interface DialogClickListener {
    /**
     * Called with the chosen service's name when a dialog item is clicked.
     */
    fun onClickService(serviceName: String)
}
