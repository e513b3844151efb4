package tv.lornerex.app.modules.type.vm

import tv.lornerex.app.lib.base.BaseViewModel

class TypeVm : BaseViewModel()
