package com.dalveren.app.ui.home.native_home.dynamic.service.data

/**
 * The "extra_data" object of a bottom tab (BottomTabData.notification). Nothing in the tree reads
 * its fields yet, so Gson fills none.
 */
class ExtraNotificationData
