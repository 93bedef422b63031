/*
 * Holds the context, package name, optional cloud project number and timeout.
 */
package app.assertion

import android.content.Context

public class PlayIntegrityConfig (
    public val context: Context,
    public val packageName: String,
    public val cloudProjectNumber: Long?,
    public val timeout: Int
)
