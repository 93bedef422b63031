/*
 * Yes or no choice, carrying its Boolean value.
 */
package app.model

enum class Answer(val value: Boolean) {
    YES(value = true),
    NO(value = false)
}
