/*
 * Turns a tracking event into a path node whose equality depends on the event's content, not on
 * its random id. The constructor classifies the event as a view or a page, copies the fields for
 * that kind, and reduces the data map and the two target properties to hash codes. equals and
 * hashCode compare exactly those derived values, so nodes built from matching events compare
 * equal. preSource and rootFlag are set by callers and take no part in identity.
 */
package com.dalveren.userpath

import com.dalveren.ubt.model.PreSource
import com.dalveren.ubt.model.UbtEvent
import java.util.UUID

class UserPathNode (model: UbtEvent) {

    var preSource: PreSource? = null

    var rootFlag: Boolean = false

    /**
     * A random UUID followed by the millisecond clock, so each instance gets its own id; neither
     * equals nor hashCode reads it.
     */
    var nodeId: String = UUID.randomUUID().toString() + System.currentTimeMillis()

    var pageName: String? = null

    var sourceName: String? = null

    var viewId: String? = null

    var itemId: String? = null

    var timestamp: Long? = null

    var pathName: String? = null

    /**
     * A null data map becomes an empty map first, so null and empty data both hash to 0.
     */
    private var paramsHash: Int = 0

    private var extrasHash: Int = 0

    private var dataHash: Int = 0

    init {
        // Wraps the event in a check that is run once below.
        val isView = NodeIdentityCheck(model)

        val map = model.data
        // Copied so that removing a key leaves the event's own map untouched.
        val mutableMap = map?.toMutableMap() ?: mutableMapOf()
        // "view_common" is left out so it does not affect node identity
        mutableMap.remove("view_common")
        paramsHash = mutableMap.hashCode()

        viewId = model.targetType

        // View events keep position, tracker and target extras; page events keep page type and
        // section. The other group stays null or 0.
        if (isView()) {
            itemId = model.positionId
            timestamp = model.trackerId
            pathName = model.targetTypeExt
            val ps = model.targetProperty
            extrasHash = ps?.hashCode() ?: 0
            val v = model.targetPropertyExt
            dataHash = v?.hashCode() ?: 0
        } else {
            pageName = model.pageType
            sourceName = model.pageSection
        }
    }

    /**
     * Mirrors hashCode field for field, so equal nodes always have equal hashes; nodeId, preSource
     * and rootFlag are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UserPathNode

        if (pageName != other.pageName) return false
        if (sourceName != other.sourceName) return false

        if (viewId != other.viewId) return false
        if (paramsHash != other.paramsHash) return false

        if (itemId != other.itemId) return false
        if (timestamp != other.timestamp) return false
        if (extrasHash != other.extrasHash) return false

        if (dataHash != other.dataHash) return false
        if (pathName != other.pathName) return false

        return true
    }

    /**
     * Folds the same nine values that equals checks with the 31 multiplier; the order differs from
     * equals, which does not affect consistency.
     */
    override fun hashCode(): Int {
        var result = pageName?.hashCode() ?: 0
        result = 31 * result + (sourceName?.hashCode() ?: 0)

        result = 31 * result + (viewId?.hashCode() ?: 0)
        result = 31 * result + paramsHash
        result = 31 * result + extrasHash

        result = 31 * result + (itemId?.hashCode() ?: 0)
        result = 31 * result + (timestamp?.hashCode() ?: 0)

        result = 31 * result + (pathName?.hashCode() ?: 0)
        result = 31 * result + dataHash

        return result
    }

    // A node is a view node when it carries a position id or a tracker id
    private class NodeIdentityCheck(private val model: UbtEvent) : () -> Boolean {
        override fun invoke(): Boolean {
            return model.positionId != null || model.trackerId != null
        }

    }
}
