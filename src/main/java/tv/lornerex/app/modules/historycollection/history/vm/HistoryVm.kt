package tv.lornerex.app.modules.historycollection.history.vm

import tv.lornerex.app.lib.base.BaseViewModel

class HistoryVm : BaseViewModel()
