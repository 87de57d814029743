/*
 * The optional title LoadingView shows under its spinner.
 */
package elterel.ciom.v2.viewComponents.loadingView

class LoadingViewModel(
    var title: String? = null
)
