package com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus

/**
 * Posted by PfbStatusActivity for the "select" action: once the stored login flag and token are
 * cleared, the page loads all templates of the selected PFB again through the bundle sync, which
 * reports its progress to the same view.
 */
class LoadAllTemplatesCoroutine(private val view: PfbStatusView2) : Runnable {
    override fun run() {
        view.resetBundleState()
    }
}
