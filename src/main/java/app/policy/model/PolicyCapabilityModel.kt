package app.policy.model

/** The policy capability: the API endpoint and the IFTTT links, each null when not given. */
data class PolicyCapabilityModel(val apiEndpoint: String?, val channelLink: String?, val readMoreLink: String?)
