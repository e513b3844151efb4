/*
 * An empty view model; all its behaviour comes from BaseViewModel.
 */
package tv.lornerex.app.modules.videodetail.full.vm

import tv.lornerex.app.lib.base.BaseViewModel

class PlayerFullBottomRateVm : BaseViewModel()
