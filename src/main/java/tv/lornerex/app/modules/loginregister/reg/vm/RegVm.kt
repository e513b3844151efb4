package tv.lornerex.app.modules.loginregister.reg.vm

import tv.lornerex.app.lib.base.BaseViewModel

class RegVm : BaseViewModel()
