package one.auth

import java.security.InvalidKeyException
import java.security.Key
import java.security.NoSuchAlgorithmException

import kotlinx.serialization.Serializable

import tokens.encrypt

import r10.one.auth.idtoken.IDToken
import r10.one.auth.idtoken.IdTokenClaim

/**
 * Identification and metadata about a session
 *
 * @property scope Set of all scopes the session has access to
 * @property idTokenIdentifier The identifier for the identity token used in
 * this session
 * @property foreignTokenIdentifier The identifier for the federated token used
 * in this session
 * @constructor Create Session metadata using the required values
 */
@Serializable
internal class SessionMetadata(
	val clientId: String,
	val scope: Set<String>,
	val idTokenIdentifier: String?,
	val foreignTokenIdentifier: String?,
	var lastRefreshedTime: Long,
) {
	companion object {
		/**
		 * Claims required for a base level of identification
		 */
		internal val baseClaims = setOf(
			IdTokenClaim.ISSUER,
			IdTokenClaim.SUBJECT,
			IdTokenClaim.AUDIENCE
		)

		/**
		 * Optional claims but more detailed than the basic ones
		 */
		internal val extendedClaims = baseClaims + setOf(
			IdTokenClaim.DISPLAY_NAME,
			IdTokenClaim.GIVEN_NAMES,
			IdTokenClaim.FAMILY_NAMES,
			IdTokenClaim.MIDDLE_NAMES,
			IdTokenClaim.EMAIL,
			IdTokenClaim.EMAIL_VERIFIED,
			IdTokenClaim.BIRTH_DATE,
			IdTokenClaim.PHONE_NUMBER,
			IdTokenClaim.PHONE_NUMBER_VERIFIED
		)
	}

	/**
	 * Determines if these metadata match the specified session request
	 *
	 * @param requestedClientId The client ID for which to compare
	 * @param request The session request to compare
	 * @param metadataKey The key to encrypt the tokens
	 * @return True if these metadata match the request, false otherwise
	 */
	@Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
	fun matchesRequest(
		requestedClientId: String,
		request: SessionRequest,
		metadataKey: Key
	) = scope.containsAll(request.scopes.orEmpty()) &&
			clientId == requestedClientId && ((request.idTokenHint == null && request.federatedIdToken == null) ||
			request.idTokenHint?.let {
				// The identifier is rebuilt from only the base claims and the given key, so a
				// different key never matches a stored identifier.
				it.encrypt(baseClaims, metadataKey) == this.idTokenIdentifier
			} == true ||
			request.federatedIdToken?.let {
				// Foreign tokens are keyed on the extended claims, unlike ID tokens. A request
				// with no tokens matches any identifiers, and any non-empty client secret rejects
				// the match.
				it.encrypt(extendedClaims, metadataKey) == this.foreignTokenIdentifier
			} == true) &&
			(request.clientSecret.isNullOrEmpty())

	/**
	 * For client "a", ID "x", no foreign ID and scope {"s","t"} this gives
	 * "a*IDTokenx*FederatedTokennull*metadata*s,t". Scope follows set order.
	 */
	fun toMetadataKey(): String {
		return "$clientId*" +
				"IDToken$idTokenIdentifier*" +
				"FederatedToken$foreignTokenIdentifier*" +
				"metadata${scope.joinToString(",", "*")}"
	}

	/**
	 * This replaces every "metadata", including any inside the client ID or identifiers.
	 */
	fun toIdTokenKey(): String {
		return toMetadataKey().replace("metadata", "id_token")
	}

	fun toRefreshTokenKey(): String {
		return toMetadataKey().replace("metadata", "refresh_token")
	}

	fun toEphemeralKeyKey(): String {
		return toMetadataKey().replace("metadata", "ephemeral_key_kid")
	}
}
