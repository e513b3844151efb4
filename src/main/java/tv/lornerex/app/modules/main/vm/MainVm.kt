package tv.lornerex.app.modules.main.vm

import tv.lornerex.app.lib.base.BaseViewModel

class MainVm : BaseViewModel()
