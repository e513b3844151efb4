/*
 * Declares SettingsVm, a BaseViewModel subclass with no members of its own.
 */
package tv.lornerex.app.modules.settings.vm

import tv.lornerex.app.lib.base.BaseViewModel

class SettingsVm : BaseViewModel()
