package app.identity

/** The third-party sign-in authorizers; all null when the identity capability names none. */
data class ThirdPartyAuthorization(val appleAuthorizer: String?,
                                   val facebookAuthorizer: String?,
                                   val googleAuthorizer: String?)
