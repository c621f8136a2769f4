/*
 * Hosts a file preview for the uriString extra: it builds the activity's injection component,
 * serves it to child views through get(), places a FilePreviewViewImpl as content and titles the
 * action bar. Without uriString no content is built and onCreate finishes the activity.
 */
package com.dalveren.app.ui.filepreview

import android.os.Bundle
import com.dalveren.app.activity.ActivityComponent
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.activity.DaggerActivityComponent
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.util.ValueProvider
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra

@EActivity
open class FilePreviewActivity : BaseActivity2(), ValueProvider<Any> {
    @Extra
    @JvmField
    var uriString: String? = null
    @Extra
    @JvmField
    var fileName: String? = null

    open lateinit var component: ActivityComponent

    override fun initComponent(component: UserComponent) {
        // FilePreviewView's constructor reads this component through get() and injects itself from
        // it, so it relies on this having run first.
        this.component = DaggerActivityComponent.builder().userComponent(component).activityHolder(ActivityHolder(this)).build()
        this.component.injectFilePreview(this)
    }

    override fun get(): Any = component

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a URI there is nothing to preview (onCreateContent built none), so the activity
        // finishes.
        if (uriString == null) {
            finish()
            return
        }
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        if (uriString != null) {
            val view = FilePreviewViewImpl(this, uriString!!)
            // The first onFinishInflate call triggers afterViews, which starts loading the
            // preview.
            view.onFinishInflate()
            setContentLayout(view)
        }
    }

    override fun configureActionBar(actionBarBuilder: ActionBar.ActionBarBuilder?) {
        // The title falls back from fileName to the text after the last '/', so "docs/report.pdf"
        // gives "report.pdf", and then to an empty string.
        val title = fileName ?: uriString?.substringAfterLast('/') ?: ""
        actionBarBuilder!!
                .setType(1)
                .setTitleResId(0)
                .setTitle(title)
    }
}
