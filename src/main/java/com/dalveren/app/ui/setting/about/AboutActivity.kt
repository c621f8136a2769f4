/*
 * Hosts the about screen. It builds the setting Dagger component from the user component and
 * exposes it through ValueProvider, so the content view can inject itself. It then creates
 * AnnotatedAboutView and puts a tinted info icon in the action bar. initComponent must run before
 * the view is constructed, because the view's init reads the component through get().
 */
package com.dalveren.app.ui.setting.about

import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.setting.DaggerSettingComponent
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R

class AboutActivity : BaseActivity2(), ValueProvider<Any> {

    private lateinit var mComponent: SettingComponent
    private lateinit var aboutView: AboutView

    /**
     * Reached from AboutView's init through a cast of its context; it throws if mComponent is
     * still unassigned, since the property is lateinit.
     */
    override fun get(): Any {
        return mComponent
    }

    override fun initComponent(userComponent: UserComponent) {
        mComponent = DaggerSettingComponent.builder()
            .appUserComponent(userComponent)
            .activityComponent(ActivityHolder(this))
            .build()
        mComponent.injectAbout(this)
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        // onFinishInflate is called here right after construction; in AnnotatedAboutView that call
        // is what binds the click listeners.
        aboutView = AnnotatedAboutView(this).also { view ->
            view.onFinishInflate()
        }
        setContentLayout(aboutView)
    }

    override fun configureActionBar(builder: ActionBar.ActionBarBuilder?) {
        var iconDrawable: Drawable? = ContextCompat.getDrawable(
            this,
            R.drawable.com_ixtefen_shopee_ic_info_white
        )

        // mutate() gives this drawable its own state, so the tint does not carry over to other
        // uses of the same resource. A missing drawable leaves iconDrawable null, and the item is
        // then added without an icon.
        iconDrawable?.let {
            iconDrawable = it.mutate()
            iconDrawable?.let { drawable: Drawable ->
                val color = ContextCompat.getColor(
                    this,
                    R.color.primary
                )
                androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, color)
            }
        }

        builder?.apply {
            setType(1)
            titleRes = R.string.sp_label_setting_about
            items.add(ActionBar.ActionBarItem("ACTION_BAR_INFO", iconDrawable))
            style = 0
        }
    }
}
