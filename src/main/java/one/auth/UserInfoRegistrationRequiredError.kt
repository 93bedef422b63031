package one.auth

/**
 * Its message lists the required fields, e.g. {"email", "phone"} gives "email, phone".
 */
class UserInfoRegistrationRequiredError(val requiredUserInfo: Set<String>) : FailedConditionError("The requested resource requires the end user registers additional information: ${requiredUserInfo.joinToString(", ")}.")
