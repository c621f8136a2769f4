package com.dalveren.marketplacecomponents.debugzone

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.ar.R
import com.dalveren.marketplacecomponents.core.FeatureComponent
import com.dalveren.marketplacecomponents.core.FeatureComponentContext
import com.dalveren.marketplacecomponents.logger.Logger2
import java.lang.ref.WeakReference

/**
 * Debug screen of one feature component, opened by its debug button (ComponentDebugClickListener):
 * shows the extras it was given, lets outgoing tasks be held and resolved by hand, and lists the
 * logs collected in debug mode.
 */
class FCDebugZoneActivity : AppCompatActivity() {

  val contextRef: WeakReference<FeatureComponentContext>
    get() = DebugZoneRegistry.componentRef ?: WeakReference(null)

  /**
   * The component whose debug button opened this screen, found by its INSTANCE_HASH_CODE extra.
   */
  val featureComponent: FeatureComponent?
    get() {
      val hash = intent.getIntExtra("INSTANCE_HASH_CODE", 0)
      return contextRef.get()?.components?.firstOrNull { it.hashCode() == hash }
    }

  private lateinit var content: LinearLayout
  private lateinit var tasksSection: DebugSectionView
  private lateinit var logAdapter: LogAdapter

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    content = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
    setContentView(ScrollView(this).apply { addView(content) })

    addSection("Component ID", intent.getStringExtra("COMPONENT_ID"), clipboardManager)
    addSection("Instance Key", intent.getStringExtra("INSTANCE_KEY"), clipboardManager)
    addSection("Params", intent.getStringExtra("PARAMS"), clipboardManager)
    addSection("API Response", intent.getStringExtra("API_RESPONSE"), clipboardManager)
    addSection("View Model", intent.getStringExtra("VIEW_MODEL"), clipboardManager)

    val holdTasks = SwitchCompat(this).apply {
      text = "Hold outgoing tasks"
      isChecked = featureComponent?.isDataBound ?: false
    }
    holdTasks.setOnCheckedChangeListener(OutgoingTaskSwitchListener(holdTasks, this))
    content.addView(holdTasks)

    tasksSection = DebugSectionView(this).apply {
      setTitle("Tasks")
      secondButtonEnabled = true
      setSecondButtonIcon(R.drawable.ic_debug)
      setSecondButtonAction { showResolveDialog() }
    }
    content.addView(tasksSection)

    logAdapter = LogAdapter(this, clipboardManager)
    val logSection = DebugSectionView(this).apply { setTitle("Logs") }
    logSection.addContentView(RecyclerView(this).apply {
      layoutManager = LinearLayoutManager(this@FCDebugZoneActivity)
      adapter = logAdapter
    })
    content.addView(logSection)

    selectTopScreen()
  }

  private fun addSection(title: String, text: String?, clipboardManager: ClipboardManager) {
    val section = DebugSectionView(this)
    section.setTitle(title)
    section.setContent(text ?: "null")
    section.setOnLongClickListener(
        CopyOnLongClickListener(section, clipboardManager, Toast.makeText(this, "Copied to clipboard.", Toast.LENGTH_SHORT)))
    content.addView(section)
  }

  /**
   * The component that runs task resolution: this screen's component, else the first one alive.
   */
  fun firstTopActionIdentifier(): FeatureComponent? =
      featureComponent ?: contextRef.get()?.components?.firstOrNull()

  /**
   * Shows the current pending tasks and logs again.
   */
  fun selectTopScreen() {
    val entries = contextRef.get()?.taskManager?.taskEntries.orEmpty()
    tasksSection.setContent(
        if (entries.isEmpty()) "No pending tasks"
        else entries.entries.joinToString("\n\n") { (id, entry) -> "$id\n${entry.task}" })
    logAdapter.setData((Logger2.sink ?: Logger2.buffer).snapshot())
  }

  private fun showResolveDialog() {
    val input = EditText(this).apply {
      hint = "{\"taskId\": \"...\", \"result\": {\"errorCode\": 0, \"data\": {}}}"
    }
    AlertDialog.Builder(this)
        .setTitle("Resolve task")
        .setView(input)
        .setPositiveButton("Resolve", TaskIdClickListener(this, input))
        .setNegativeButton("Cancel", CancelClickListener.INSTANCE)
        .show()
  }
}
