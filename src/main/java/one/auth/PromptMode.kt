/*
 * OAuth prompt modes whose string form is their lowercase wire value.
 */
package one.auth

enum class PromptMode(val value: String)
{
	LOGIN("login"), CONSENT("consent"), SELECT_ACCOUNT("select_account"), NONE("none");

	override fun toString(): String
	{
		return value
	}
}
