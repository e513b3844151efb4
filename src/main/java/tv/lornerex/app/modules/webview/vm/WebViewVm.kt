/*
 * An empty view model; all its behaviour comes from BaseViewModel.
 */
package tv.lornerex.app.modules.webview.vm

import tv.lornerex.app.lib.base.BaseViewModel

class WebViewVm : BaseViewModel()
