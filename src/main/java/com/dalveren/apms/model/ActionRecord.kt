/*
 * Represents a user action of type 5, which is the strategy key UserActionReporter checks; the
 * byte constructor Base64-encodes the bytes without line wrapping and uses id 0.
 */
package com.dalveren.apms.model

import android.util.Base64
import com.dalveren.shopeetracker.model.UserAction

class ActionRecord(id: Long, val action: String) : UserAction(id) {

    constructor(log: ByteArray) : this(0, Base64.encodeToString(log, Base64.NO_WRAP))

    override fun getActionData(): String? {
        return action
    }

    override fun getType(): Int {
        return 5
    }
}
