@file:JvmName("UrlExtensions")

package app.dashboard.capability

import java.net.URI

/** The URL with one "/" at its end; "" gives "/". */
fun String.ensureTrailingSlash(): String = if (endsWith("/")) this else "$this/"

/** Scheme and authority of the URL, e.g. "https://host:8443". */
fun String.toBaseUrl(): String = toUri().let { "${it.scheme}://${it.rawAuthority}" }

/** The URL's path, e.g. "/api/v1/settings"; "" when it has none. */
fun String.toUrlPath(): String = toUri().rawPath.orEmpty()

// A URL without a scheme is taken as https.
private fun String.toUri(): URI = URI(if (contains("://")) this else "https://$this")
