/*
 * Empty abstract base class with no members; DeviceInfoPrefs extends it.
 */
package com.dalveren.app.data.store;

public abstract class AbstractStoreMarker {

}
