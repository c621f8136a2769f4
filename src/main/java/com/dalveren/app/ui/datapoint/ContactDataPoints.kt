/*
 * Exposes a one-element list of collectors holding only the given contact data source.
 */
package com.dalveren.app.ui.datapoint

import com.dalveren.addon.datapoint.proto.DataPointProvider
import com.dalveren.app.ui.datapoint.sources.ContactDataSource

class ContactDataPoints(
    contactDataSource: ContactDataSource
) : DataPointProvider() {

    val dataSources: List<DataPointProvider.ContentTypeCollector> = listOf(contactDataSource)
}
