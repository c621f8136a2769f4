package unnamed

import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZonePresenter

/**
 * The text-and-button rows of the forbidden zone that look a value up by name: kind 0 a feature
 * toggle, kind 1 an A/B testing (V1) layer config, kind 2 an A/B testing (V2) experiment. The
 * answer is shown in the page's info dialog.
 */
class ForbiddenZoneFeatureAction(private val kind: Int, private val presenter: ForbiddenZonePresenter) : (String) -> Unit {

    override fun invoke(name: String) {
        val value: String? = when (kind) {
            0 -> presenter.featureToggleManager.isFeatureOn(name).toString()
            1 -> presenter.abTestManager.getConfigValue2(name)
            2 -> presenter.abTestManager.abtManager?.getConfigValue(name, "not present")
            else -> throw NullPointerException()
        }
        presenter.data.showInfoDialog(name, value ?: "not present")
    }
}
