/*
 * Declares StartAdvertVm, a BaseViewModel subclass with no members of its own.
 */
package tv.lornerex.app.modules.start.vm

import tv.lornerex.app.lib.base.BaseViewModel

class StartAdvertVm : BaseViewModel()
