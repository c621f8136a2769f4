/*
 * Shows one checkable row per supported language and lets the user pick one. inject builds the
 * presenter and helpers. initPage then binds the presenter to this activity, subscribes it and
 * fills the list from config. Row clicks only record selectedIndex and move the check mark. The
 * DONE action shows progress and runs the pre-switch interactor, while the presenter's bus
 * listener applies or discards the pick and closes the screen.
 */
package com.dalveren.pluginaccount.ui.setting.language

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.dalveren.ar.R
import com.dalveren.design.actionbar.ActionBarView
import com.dalveren.design.common.dpToPx
import com.dalveren.pluginaccount.app.AppConfigHolder
import com.dalveren.pluginaccount.configuration.LanguageConfigurationImpl
import com.dalveren.pluginaccount.databinding.ContainerBinding
import com.dalveren.pluginaccount.di.AccountFacadeComponent
import com.dalveren.pluginaccount.di.ActivityModule
import com.dalveren.pluginaccount.domain.interactor.setting.language.PreSwitchLanguageInteractor
import com.dalveren.pluginaccount.ui.base.BaseActivity2
import com.dalveren.pluginaccount.util.LanguageHelper
import com.dalveren.pluginaccount.util.settingconfig.SettingConfigs
import com.dalveren.sdk.ui.LoadingDialog

class LanguageSettingActivity : BaseActivity2(), View.OnClickListener {
    override fun getScreenName(): String {
        return pageName
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.clear()
    }

    private val pageName = "account_setting_language_setting"
    private val settingItems = mutableListOf<SettingItemView>()
    /**
     * Inflated with no parent, and rows are appended to its root; the cast throws if the layout's
     * root is not a LinearLayout.
     */
    val binding: ContainerBinding by lazy {
        val rootView = layoutInflater.inflate(
            R.layout.pa_language_setting_layout,
            null,
            false
        ) ?: throw NullPointerException("rootView")
        ContainerBinding(rootView as LinearLayout)
    }

    // Label resource of the selected language, -1 while nothing was picked
    var selectedIndex = -1

    /**
     * 48 dp converted to pixels once and used as the height of every row.
     */
    private val itemHeight by lazy {
        dpToPx(48)
    }

    override fun onActionBarReady(actionBar: ActionBarView?) {
        if (actionBar != null) {
            actionBar.withHomeButtonVisible(true)
            actionBar.withTitle(getString(R.string.pluginaccount_label_select_language))
            actionBar.addAction(
                ActionBarView.Action.DrawableAction(
                    "DONE",
                    R.drawable.pa_ic_done
                ) {
                    presenter.invoke().loadingProgress.show()
                    presenter.preSwitchLanguageInteractor.execute()
                }
            )
        }
    }

    override fun onClick(view: View?) {
        // The row's tag holds its label resource id, so that id becomes selectedIndex; only the
        // clicked row stays checked.
        val settingItemView = view as SettingItemView
        selectedIndex = settingItemView.tag as Int
        settingItems.forEach {
            it.setChecked(it == settingItemView)
        }
    }

    /**
     * Throws if the configuration is not the impl type or if its entry is null.
     */
    fun getLanguageConfig() = (presenter.languageConfiguration as LanguageConfigurationImpl).entry!!

    lateinit var component: LanguageSettingComponent
    lateinit var presenter: LanguagePresenter
    lateinit var trackingSession: TrackingSession
    lateinit var loadingProgress: LoadingDialog

    override fun inject(mainComponent: AccountFacadeComponent) {
        val activityModule = ActivityModule(this)
        val daggerComponent = DaggerLanguageSettingComponent.builder()
            .activityModule(activityModule)
            .mainComponent(mainComponent)
            .build() as DaggerLanguageSettingComponent
        component = daggerComponent
        // The presenter is built by hand from the main component rather than taken from the Dagger
        // component; its config and event bus come from the same managers that the interactor
        // receives.
        val presenter = LanguagePresenter(
            mainComponent.getConfigurationManager(),
            PreSwitchLanguageInteractor(
                mainComponent.getConfigurationManager(),
                mainComponent.getEventManager()
            ),
            mainComponent.getEventManager()
        )
        this.presenter = presenter
        trackingSession = TrackingSession(daggerComponent.trackingProvider.get())
        loadingProgress = daggerComponent.loadingProgressProvider.get()
    }

    override fun initPage(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        // Set first, so that an event arriving after the subscription below finds this activity.
        presenter.value = this
        presenter.unregister()
        val currentLanguage = getLanguageConfig().getLocaleTag()
        val supportedLanguageRes = mutableListOf<Int>()

        // Uses the remote "supportedLanguage" setting, with the app's language list as the default
        // and as the fallback when the setting yields null.
        val supportedLanguageListBeforeLocalization =
            SettingConfigs.getConfig(
                "supportedLanguage",
                AppConfigHolder.languages.value
            )
                ?: AppConfigHolder.languages.value

        if (supportedLanguageListBeforeLocalization.isNotEmpty()) {
            supportedLanguageListBeforeLocalization
                .map { LanguageHelper.getLanguageLabelRes(it) }.forEach {
                    // Tags without a label resource map to 0 and are dropped; for example, with en
                    // known and xx unknown, [en, xx] leaves only en's label.
                    if (it != 0) {
                        supportedLanguageRes.add(it)
                    }
                }
        }

        // If no configured tag had a label, every built-in language is offered instead.
        if (supportedLanguageRes.isEmpty()) {
            supportedLanguageRes.addAll(LanguageHelper.LANGUAGES.map {
                LanguageHelper.getLanguageLabelRes(it)
            })
        }

        supportedLanguageRes.forEach {
            // The fallback list can still hold 0 entries, and those get no row.
            if (it == 0) {
                return@forEach
            }
            val settingItemView = SettingItemView(this)
            settingItemView.binding.check.visibility = View.VISIBLE
            settingItemView.setText(getString(it))
            settingItemView.setOnClickListener(this)
            settingItemView.tag = it
            // Maps the label id back to a tag to pre-check the row of the saved locale;
            // selectedIndex stays -1 until a click, so confirming without a click only closes the
            // screen.
            if (LanguageHelper.getLanguageTag(it) == currentLanguage) {
                settingItemView.setChecked(true)
            }
            settingItems.add(settingItemView)
            binding.root.addView(settingItemView, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                itemHeight
            ))
        }
    }
}
