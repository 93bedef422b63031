package core

/** Told whether a file exists (BackgroundTask's exists job, through FileStorage.readAsync). */
interface FileListener {
    fun onCacheChecked(available: Boolean)
}
