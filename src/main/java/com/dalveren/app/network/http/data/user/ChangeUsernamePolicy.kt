package com.dalveren.app.network.http.data.user

/** Whether a username may be changed once only or again after an interval. */
enum class ChangeUsernamePolicy(val value: Int) {
    CHANGE_ONCE(1),
    CHANGE_INTERVAL(2)
}
