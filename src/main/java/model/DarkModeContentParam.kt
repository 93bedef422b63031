package model

/**
 * What a shown rich notification is rebuilt from when the dark-mode state changes: its id, small
 * icon, the dark-mode state it was drawn in, its payload and its time stamp.
 */
data class DarkModeContentParam(
    val notificationId: Int? = null,
    val smallIconId: Int? = null,
    val darkMode: Boolean = false,
    val extras: Map<String, String>? = null,
    val timeStamp: Long = 0L
)
