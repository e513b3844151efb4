/*
 * Declares SplashVm, a BaseViewModel subclass with no members of its own.
 */
package tv.lornerex.app.modules.splash.vm

import tv.lornerex.app.lib.base.BaseViewModel

class SplashVm : BaseViewModel()
