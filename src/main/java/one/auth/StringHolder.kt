/*
 * Mutable holder for one nullable string, initially null.
 */
package one.auth

internal class StringHolder
{
	var value: String? = null
}
