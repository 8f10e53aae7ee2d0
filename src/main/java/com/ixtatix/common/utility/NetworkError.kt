package com.ixtatix.common.utility

/** Failures of a network call. */
sealed class NetworkError : Exception() {
  /** The device has no connection. */
  class NoNetworkError : NetworkError()
}
