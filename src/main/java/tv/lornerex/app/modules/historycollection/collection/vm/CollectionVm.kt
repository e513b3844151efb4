/*
 * A view model that adds nothing to BaseViewModel's page-state events.
 */
package tv.lornerex.app.modules.historycollection.collection.vm

import tv.lornerex.app.lib.base.BaseViewModel

class CollectionVm : BaseViewModel()
