/*
 * Declares HistoryCollectionVm, a BaseViewModel subclass with no members of its own.
 */
package tv.lornerex.app.modules.historycollection.vm

import tv.lornerex.app.lib.base.BaseViewModel

class HistoryCollectionVm : BaseViewModel()
