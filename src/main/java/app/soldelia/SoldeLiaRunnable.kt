/*
 * A Runnable that does one of three jobs, picked by pView when it runs: 0 plays the future point
 * aura, 1 plays the investment point aura, and any other value writes an object to a file with
 * Java serialization. The first constructor sets up an animation job in the chosen mode. The
 * second always gives mode 2 and fills only the file fields. Fields are stored as Any? and cast
 * back in run, so a field of the wrong type fails there with a ClassCastException.
 */
package app.soldelia

import app.rat.RatTracker
import app.viewmodel2.PointInfoViewModel
import core.WriteListener
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectOutputStream
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.soldelia.SoldeLiaAPNGModel
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.soldelia.dto.AnimationViews

class SoldeLiaRunnable: Runnable {
    var pView: Int = 0
    /**
     * Holds the SoldeLiaHelper in animation modes and the optional FileOutputStream in file mode.
     */
    var owner: Any? = null
    var animationViews: Any? = null
    var soldeLiaAPNGModel: Any? = null
    var pointInfoViewModel: Any? = null
    var analyticsService: Any? = null
    var parentDirectory: Any? = null
    var dataObject: Any? = null
    var fileName: Any? = null
    var listener: Any? = null

    constructor(owner: SoldeLiaHelper, animationViews: AnimationViews, soldeLiaAPNGModel: SoldeLiaAPNGModel, pointInfoViewModel: PointInfoViewModel, analyticsService: RatTracker, pView: Int) {
        this.pView = pView
        this.owner = owner
        this.animationViews = animationViews
        this.soldeLiaAPNGModel = soldeLiaAPNGModel
        this.pointInfoViewModel = pointInfoViewModel
        this.analyticsService = analyticsService
    }

    constructor(owner: FileOutputStream?, parentDirectory: File, fileName: String, dataObject: Any, listener: WriteListener) {
        this.pView = 2
        this.owner = owner
        this.parentDirectory = parentDirectory
        this.fileName = fileName
        this.dataObject = dataObject
        this.listener = listener
    }

    override fun run() {
        when (pView) {
            0 -> {
                // Modes 0 and 1 differ only in which drawable, views and page name they use.
                // Analytics are sent only when the drawable is present.
                val helper = owner as SoldeLiaHelper
                val views = animationViews as AnimationViews
                val animationModel = soldeLiaAPNGModel as SoldeLiaAPNGModel
                val pointInfoViewModel = pointInfoViewModel as PointInfoViewModel
                val tracker = analyticsService as RatTracker
                // The runnable is posted only with this drawable present.
                animationModel.auraAPNGFuturePoint?.let {
                    helper.showAuraAnimation(views.tvFuturePoint, it, views.ivFuturePointAnim, pointInfoViewModel)
                    tracker.trackCardAppear("ptc_app_top_grant-pt-get_1")
                }
            }
            1 -> {
                val helper = owner as SoldeLiaHelper
                val views = animationViews as AnimationViews
                val animationModel = soldeLiaAPNGModel as SoldeLiaAPNGModel
                val pointInfoViewModel = pointInfoViewModel as PointInfoViewModel
                val tracker = analyticsService as RatTracker
                // The runnable is posted only with this drawable present.
                animationModel.auraAPNGInvestmentPoint?.let {
                    helper.showAuraAnimation(views.tvInvestPoint, it, views.ivInvestPointAnim, pointInfoViewModel)
                    tracker.trackCardAppear("ptc_app_top_grant-pt-invest_1")
                }
            }
            else -> {
                val outputStream = owner as FileOutputStream?
                val parentDirectory = parentDirectory as File
                val fileName = fileName as String
                val dataObject = dataObject as Any
                val listener = listener as WriteListener
                try {
                    // A passed-in stream is used as given. Otherwise a new FileOutputStream
                    // replaces any existing file named fileName in parentDirectory.
                    val stream = outputStream ?: FileOutputStream(File(parentDirectory, fileName))
                    // The stream is closed even when writing fails. oos.close already closes it,
                    // and a second close of a FileOutputStream does nothing.
                    try {
                        val oos = ObjectOutputStream(stream)
                        oos.writeObject(dataObject)
                        oos.close()
                    } finally {
                        stream.close()
                    }
                    // Reported only after the stream has closed without error.
                    listener.onSuccess("object of [${dataObject::class.java.name}] has been written into $fileName [${parentDirectory.path}].")
                } catch (e: IOException) {
                    // NotSerializableException is an IOException, so an unserializable dataObject
                    // lands here. A blank or null message is replaced with one naming the class,
                    // file and directory.
                    listener.onError(Throwable(e.message?.takeIf { it.isNotBlank() } ?: "object of [${dataObject::class.java.name}] could not be written into $fileName [${parentDirectory.path}].", e))
                }
            }
        }
    }

}
