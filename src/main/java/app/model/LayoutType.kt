/*
 * Ways a list of items can be laid out.
 */
package app.model

enum class LayoutType {
    TYPE_LIST,
    TYPE_GRID,
    TYPE_CAROUSEL
}
