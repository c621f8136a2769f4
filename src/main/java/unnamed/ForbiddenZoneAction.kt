package unnamed

import com.dalveren.app.manager.ToastManager
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZonePresenter
import com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneView
import com.google.firebase.iid.FirebaseInstanceId
import org.androidannotations.api.BackgroundExecutor

/**
 * Forbidden zone rows that need both the presenter and the view: id 0 copies the Firebase
 * instance id to the clipboard, id 1 fetches the A/B testing (V1) configurations again.
 */
class ForbiddenZoneAction(
    private val id: Int,
    private val presenter: ForbiddenZonePresenter,
    private val view: ForbiddenZoneView
) : () -> Unit {

    override fun invoke() {
        when (id) {
            0 -> FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener { task ->
                val instanceId = if (task.isSuccessful) task.result?.id else null
                if (instanceId != null) {
                    view.copyToClipboard(instanceId)
                } else {
                    ToastManager.instance.showIconToast("Firebase instance id not available", null)
                }
            }
            // fetchConfig blocks until the response is in, so it runs off the main thread and the
            // toast is posted back to it.
            1 -> BackgroundExecutor.execute({
                presenter.abTestManager.fetchConfig()
                view.post { ToastManager.instance.showIconToast("A/B testing configurations fetched", null) }
            }, 0L)
            else -> throw NullPointerException()
        }
    }
}
