/*
 * Collects contact data points. collect registers a ContactEventHandler around the caller's
 * listener and then forces a contact update, and onDestroy clears that handler.
 */
package com.dalveren.app.ui.datapoint.sources

import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.addon.datapoint.proto.DataPointProvider
import com.dalveren.app.ui.follow.following.FollowingInteractor
import com.dalveren.app.util.friends.FriendsManager
import javax.inject.Provider
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ContactDataSource(
    private val getContactInteractor: Provider<FollowingInteractor>
) : DataPointProvider.ContentTypeCollector {

    private var activeHandler: EventHandler? by ActiveHandlerDelegate()

    override val contentType: String
        get() = "contact"

    /**
     * Every assignment unregisters the previous handler, so a repeated collect leaves only the
     * newest one registered, and onDestroy's null unregisters the last.
     */
    private class ActiveHandlerDelegate : ObservableProperty<EventHandler?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: EventHandler?, newValue: EventHandler?) {
            oldValue?.unregister()
        }
    }

    override fun collect(listener: DataPointProvider.CollectListener) {
        activeHandler = ContactEventHandler(ContactListenerCallback(listener))
        activeHandler?.register()

        // The interactor is fetched from the provider on each collect call rather than held in a
        // field.
        FriendsManager.forceUpdateContacts(getContactInteractor.get(), false)
    }

    override fun onDestroy() {
        activeHandler = null
    }
}
