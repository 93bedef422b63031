/*
 * Holds deep link data: package, link, component, flags, request code and optional extras, all
 * read-only after construction.
 */
package analytics

internal class DeepLink(
    packageName: String,
    val flags: Int,
    val requestCode: Int,
    link: String,
    component: String,
    val extras: Map<String, Any>?
) {
    val packageName: String
    val link: String
    val component: String

    init {
        this.packageName = packageName
        this.link = link
        this.component = component
    }
}
