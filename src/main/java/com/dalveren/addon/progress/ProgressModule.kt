package com.dalveren.addon.progress

/**
 * What the host hands the loading add-on: the factory of each screen's overlay controller.
 */
class ProgressModule(@JvmField val factory: ProgressController.Factory)
