/*
 * Hosts the edit-nickname screen as an activity that provides its EditProfileBioComponent to
 * others. initComponent builds that component from the extra data, the shared Gson, the
 * application resources, the user component and an activity holder, then injects into this object.
 * The presenter is created lazily from the component, so initComponent must run before anything
 * reads presenter. The presenter then supplies the content view and action bar, and it decides
 * whether back presses go through.
 */
package com.dalveren.app.ui.home.me.editprofile.biov2

import android.os.Bundle
import android.os.Parcelable
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.util.ValueProvider
import com.dalveren.app.web.WebRegister

open class EditNicknameFragment : BaseActivity2(), ValueProvider<EditProfileBioComponent> {

    lateinit var component: EditProfileBioComponent

    override fun get(): EditProfileBioComponent = component

    @JvmField
    var extraData: Parcelable? = null
    @JvmField
    var fieldType = EditFieldType.NICKNAME
    /**
     * Lazy, so fieldType and component, both set after construction, are read only on first access
     * to presenter.
     */
    val presenterDelegate = lazy {
        when (fieldType) {
            EditFieldType.NICKNAME -> EditNicknamePresenter(
                component.nicknameInteractor(),
                component.extraData(),
                component.navigator(),
                component.gson(),
                component.resource(),
                component.settingConfigStore()
            )
            else -> {
                TODO()
            }
        }
    }

    val presenter: EditProfileBioPresenter by presenterDelegate

    lateinit var view: EditProfileBioView

    override fun initComponent(component: UserComponent) {
        this.component = EditProfileBioComponentImpl
            .builder()
            .extraData(
                extraData ?: Bundle.EMPTY
            )
            .gson(
                WebRegister.GSON
            )
            .resources(
                application.resources
            )
            .userComponent(
                component
            )
            .activityHolder(
                ActivityHolder(this)
            )
            .build()
        this.component.inject(this)
    }

    override fun onBackPressed() {
        // With EditNicknamePresenter this is always false: that presenter handles back itself by
        // pushing a cancel result or showing a discard dialog, so the default back handling is
        // skipped.
        if (presenter.isRequired()) {
            super.onBackPressed()
        }
    }

    override fun onCreateContent(bundle: Bundle?) {
        view = EditProfileBioViewV2_.build(this, presenter)
        setContentLayout(view)
    }

    override fun configureActionBar(builder: ActionBar.ActionBarBuilder?) {
        builder?.run {
            presenter.buildActionBar(this)
        }
    }

    enum class EditFieldType {
        NICKNAME,
        USERNAME,
        BIO
    }
}
