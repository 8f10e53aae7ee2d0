package app.core.loading

/** A view that can show that something is loading. */
interface LoadingView {
  fun showLoading()
  fun hideLoading()
}
