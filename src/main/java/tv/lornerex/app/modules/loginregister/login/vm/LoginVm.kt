/*
 * Declares LoginVm, a BaseViewModel subclass with no members of its own.
 */
package tv.lornerex.app.modules.loginregister.login.vm

import tv.lornerex.app.lib.base.BaseViewModel

class LoginVm : BaseViewModel()
