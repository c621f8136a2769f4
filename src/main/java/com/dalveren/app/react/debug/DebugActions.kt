package com.dalveren.app.react.debug

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast

/*
 * What the rows of the React debug screen do: a group or detail row copies its text, and each raw
 * data row shows that store value as JSON in a dialog (serialized off the main thread).
 */

/** The adapter's listener when the screen needs none beyond the rows' own. */
object EmptyClickListener : DebugAdapter.ClickListener

private fun copyToClipboard(view: View, text: String) {
    val clipboard = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("React debug", text))
    Toast.makeText(view.context, text, Toast.LENGTH_SHORT).show()
}

/** Copies the group's name. */
class GroupClickListener(val holder: DebugViewHolder, val item: DebugItem.GroupItem) : View.OnClickListener {
    override fun onClick(view: View) {
        copyToClipboard(view, item.name)
    }
}

/** Copies "title: detail". */
class DetailClickListener(val holder: DebugViewHolder, val item: DebugItem.DetailItem) : View.OnClickListener {
    override fun onClick(view: View) {
        copyToClipboard(view, "${item.title}: ${item.detail}")
    }
}

/** Serializes data here (a background thread) and shows it under title on the main thread. */
class MainThreadRunnable(val activity: ReactDebugActivity, val data: Any?, val title: String?) : Runnable {
    override fun run() {
        val json = activity.gson.toJson(data)
        activity.runOnUiThread {
            if (!activity.isFinishing) {
                AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(json)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
        }
    }
}

class ManifestInfoListener(val activity: ReactDebugActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.postToMainThread("Manifest info", activity.bundleStore.manifestInfo)
    }
}

class ManifestListener(val activity: ReactDebugActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.postToMainThread("Manifest", activity.bundleStore.manifest)
    }
}

class UpdatedManifestListener(val activity: ReactDebugActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.postToMainThread("Updated manifest", activity.bundleStore.updatedManifest)
    }
}

class DownloadedManifestListener(val activity: ReactDebugActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.postToMainThread("Downloaded manifest", activity.bundleStore.downloadedManifest)
    }
}

class BundleStateListener(val activity: ReactDebugActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.postToMainThread("Bundle state", activity.bundleStore.bundleState())
    }
}

class PluginConfigListener(val activity: ReactDebugActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.postToMainThread("Plugin config", activity.bundleStore.pluginConfigList)
    }
}
