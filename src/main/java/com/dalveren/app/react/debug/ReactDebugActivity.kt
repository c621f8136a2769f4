/*
 * Shows a read-only screen of React runtime state: whether the React application is running, the
 * manifest versions and URLs, the bundle paths, the installed plugin file count, the first
 * bundle's name and MD5, and rows whose listeners open raw data. initComponent builds the
 * per-activity ReactComponent and sets reactApplication, reactConfig and bundleStore, so it must
 * run before onCreateContent. onCreateContent reads those fields once into a fixed list that it
 * hands to DebugAdapter. get exposes the component through ValueProvider, and onDestroy disposes
 * the shared CompositeDisposable.
 */
package com.dalveren.app.react.debug

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.reactpush.store.BundleStore
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.config.ReactConfig
import com.dalveren.app.react.dagger2.ComponentScopeFactory
import com.dalveren.app.react.dagger2.ReactAppComponent
import com.dalveren.app.react.dagger2.ReactComponent
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.util.ValueProvider
import com.ixtefen.reactpush.v4.load.ManifestBundleVerifier
import com.dalveren.sz.szthreadkit.MediaHelper
import java.io.File
import java.util.Objects

open class ReactDebugActivity : BaseActivity2(), ValueProvider<Any> {

    companion object {
        const val ZERO_VALUE = 0
    }

    /**
     * Set only in initComponent; reading any of these lateinit fields earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var reactApplication: ReactApplication

    lateinit var reactConfig: ReactConfig

    lateinit var bundleStore: BundleStore

    lateinit var component: ReactComponent

    /**
     * Created with the activity and filled by onCreateContent.
     */
    val adapter = DebugAdapter(EmptyClickListener)

    /**
     * Disposed in onDestroy; RxJava disposes anything added after that at once.
     */
    val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * serializeNulls makes null fields appear as JSON null instead of being dropped.
     */
    val gson: Gson = GsonBuilder().serializeNulls().create()

    /**
     * Returns the ReactComponent built in initComponent, so calling this before initComponent
     * throws.
     */
    override fun get(): Any = component

    fun postToMainThread(title: String?, data: Any?) {
        // Wraps this activity, the data and the title in a MainThreadRunnable and submits it with
        // no delay.
        org.androidannotations.api.BackgroundExecutor.execute(MainThreadRunnable(this, data, title), 0L)
    }

    public override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        val recyclerView = RecyclerView(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        setContentLayout(recyclerView)

        // Rows are built in a local list and handed to the adapter in one step at the end.
        val items = mutableListOf<DebugItem>()
        val manifest = bundleStore.manifest
        val metaManifest = bundleStore.manifestInfo
        val bundles = manifest.bundles

        items.add(DebugItem.group("React Application"))
        items.add(DebugItem.detail("Running", reactApplication.isReactReady.toString()))
        items.add(DebugItem.detail("Active Screen Count", reactApplication.activeScreenCount.toString()))
        items.add(DebugItem.group("Manifest"))
        items.add(DebugItem.detail("Manifest Version", reactApplication.rnVersion))
        items.add(DebugItem.detail("Meta Manifest Version", metaManifest.getRnVersion()))
        items.add(DebugItem.detail("Manifest Snapshot ID", metaManifest.getSnapshotId()))
        items.add(DebugItem.detail("Meta Manifest URL", reactConfig.manifestUrl))
        items.add(DebugItem.detail("React Path", reactConfig.bundlePath))
        // The path is joined with no separator, so bundlePath must end with one. For example,
        // "/data/react/" gives "/data/react/shopee.bundle".
        items.add(DebugItem.detail("Bundle Path", "${reactConfig.bundlePath}shopee.bundle"))
        items.add(DebugItem.detail("Use Remote Bundle", "true"))
        // This count reads manifest.plugins, while the Bundle Info section below reads
        // manifest.bundles.
        items.add(DebugItem.detail("Bundle Count", "${manifest.plugins.size}"))
        // File.listFiles returns null when the path is not a readable directory, so the count
        // falls back to 0; only files accepted by BundleFileFilter are counted.
        items.add(DebugItem.detail("Installed Plugin Count", "${File(reactConfig.bundlePath).listFiles(ManifestBundleVerifier.BundleFileFilter)?.size ?: 0}"))

        // Only the first bundle is shown, and this guard keeps bundles[0] from being read on an
        // empty list.
        if (!AppUtils.isListEmpty(bundles)) {
            items.add(DebugItem.group("Bundle Info"))
            items.add(DebugItem.detail("Name", bundles[0].name))
            items.add(DebugItem.detail("MD5", bundles[0].md5))
        }

        items.add(DebugItem.group("Raw data - click to show"))
        // The null detail makes the adapter hide the second line of each action row; each listener
        // receives this activity.
        items.add(DebugItem.action("Manifest info", null, ManifestInfoListener(this)))
        items.add(DebugItem.action("Manifest", null, ManifestListener(this)))
        items.add(DebugItem.action("Updated manifest", null, UpdatedManifestListener(this)))
        items.add(DebugItem.action("Downloaded manifest", null, DownloadedManifestListener(this)))
        items.add(DebugItem.action("Bundle state", null, BundleStateListener(this)))
        items.add(DebugItem.action("Plugin config", null, PluginConfigListener(this)))

        // Clearing first means a repeat call replaces the rows instead of appending a second copy;
        // notifyDataSetChanged then redraws every row.
        adapter.items.clear()
        adapter.items.addAll(items)
        adapter.notifyDataSetChanged()
    }

    override fun configureActionBar(actionBar: ActionBar.ActionBarBuilder) {
        actionBar.setDisplayOptions(1)
        actionBar.title = "React Bundle Info"
        actionBar.displayMode = 0
    }

    override fun initComponent(userComponent: UserComponent) {
        // The app-wide component comes from the ReactApplication singleton. It is wrapped,
        // together with this activity's holder, into a per-activity ReactComponent.
        val componentHost = ReactApplication.get()
        val component = componentHost.component
        val activityHolder = ActivityHolder(this)
        MediaHelper.checkBuilderRequirement(activityHolder, ActivityHolder::class.java)
        MediaHelper.checkBuilderRequirement(component, ReactAppComponent::class.java)
        val component2 = ReactComponent(activityHolder, component, ComponentScopeFactory())
        this.component = component2
        // Each requireNonNull throws NullPointerException with the given message if the component
        // returns null, which stops setup at that field.
        eventBus = Objects.requireNonNull(component.eventBus(), "Cannot return null from a non-@Nullable component method")
        uiEventBus = Objects.requireNonNull(component.uiEventBus(), "Cannot return null from a non-@Nullable component method")
        lifecycleDispatcher = Objects.requireNonNull(component.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method")
        // Fields taken from component2's providers come from the per-activity component; the rest
        // come straight from the app-wide one.
        loadingOverlay = component2.toolbarProvider.get()
        // The result is discarded, so this call and the similar ones below act only as non-null
        // checks.
        Objects.requireNonNull(component.trackingHandler(), "Cannot return null from a non-@Nullable component method")
        userInfo = Objects.requireNonNull(component.userInfo(), "Cannot return null from a non-@Nullable component method")
        dialogHelper = component2.commonProvider.get()
        navigator = component2.sessionProvider.get()
        Objects.requireNonNull(component.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method")
        trackingHelper = Objects.requireNonNull(component.getTrackingHelper(), "Cannot return null from a non-@Nullable component method")
        biTracker = component2.trackingProvider.get()
        dataStore = Objects.requireNonNull(component.dataStore(), "Cannot return null from a non-@Nullable component method")
        Objects.requireNonNull(component.getActivityCounter(), "Cannot return null from a non-@Nullable component method")
        chatBadgeUpdateInteractor = Objects.requireNonNull(component.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method")
        commonDialogHelper = component2.commonProvider.get()
        contentViewChecker = component2.createCommonHelper()
        trackLogModule = component2.createTrackLogHelper()
        // These last three assignments fill the lateinit fields that onCreateContent reads.
        reactApplication = Objects.requireNonNull(component.getReactModuleManager(), "Cannot return null from a non-@Nullable component method")
        reactConfig = Objects.requireNonNull(component.getReactConfig(), "Cannot return null from a non-@Nullable component method")
        bundleStore = Objects.requireNonNull(component.reactStore(), "Cannot return null from a non-@Nullable component method")
    }

}
