package com.dalveren.app.apprl.routes

import com.dalveren.app.apprl.routes.base.ReactPageRoute

/** The help center. */
class HelpCenterRoute : ReactPageRoute("HELP_CENTER")
