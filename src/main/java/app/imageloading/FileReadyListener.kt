/*
 * Adapts Glide's file-download listener to two callbacks: a finished download goes to fileReady, a
 * failure to imageLoadFailed.
 */
package app.imageloading

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File

/**
 * Listens to a Glide download: hands the downloaded file to fileReady, or calls imageLoadFailed.
 */
class FileReadyListener(
    private val imageLoadFailed: () -> Unit,
    private val fileReady: (File?) -> Unit
) : RequestListener<File> {

    /**
     * Both methods return false, so Glide still updates the target itself after the callback runs.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>, isFirstResource: Boolean): Boolean {
        imageLoadFailed()
        return false
    }

    override fun onResourceReady(resource: File, model: Any, target: Target<File>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        fileReady(resource)
        return false
    }
}
