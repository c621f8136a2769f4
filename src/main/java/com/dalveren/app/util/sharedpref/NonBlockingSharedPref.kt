/*
 * Wraps a platform SharedPreferences so that reads come from an in-memory map and writes reach
 * disk on one background thread. The map is filled from the wrapped preferences once at
 * construction. Each editor records its changes both in pending collections and in the real
 * editor; on apply or commit it copies the pending changes into the map under the map's lock and
 * queues the real editor's commit on the shared executor. wrap hands out one wrapper per name, but
 * only after shouldUseNonBlocking has read a true flag; until then it returns the preferences
 * unchanged.
 */
package com.dalveren.app.util.sharedpref

import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.Editor
import com.dalveren.app.application.ShopeeApplication
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

// Serves reads from an in-memory copy and hands disk writes to a background executor.
class NonBlockingSharedPref private constructor(
    private val sysPrefs: SharedPreferences,
    private val name: String,
) : SharedPreferences {
    /**
     * Every read and every editor flush synchronizes on this map's monitor.
     */
    private val data: MutableMap<String, Any?> = HashMap()

    /**
     * Snapshot taken once; writes made to sysPrefs directly, rather than through edit(), are not
     * seen by later reads.
     */
    init {
        val sysPrefsData = sysPrefs.all
        data.putAll(sysPrefsData)
    }

    inner class NonBlockingEditor(private val sysEditor: Editor): Editor {
        private var clearPending = false
        private val pendingValues  = HashMap<String, Any?>()
        private var pendingRemovals = HashSet<String>()

        /**
         * The executor has a single thread, so disk commits run in the order they were queued and
         * the caller never waits for them.
         */
        fun queuePersistentStore() {
            try {
                executor.value.submit(Runnable {
                    sysEditor.commit()
                })
            } catch (ex: Exception) {
                "NonBlockingWritePref.queuePersistentStore(), submit failed for $name ex=$ex"
            }
        }

        override fun apply() {
            // Holding the lock across both steps keeps cache order and disk queue order the same
            // across concurrent editors.
            synchronized(data) {
                applyToCache()
                queuePersistentStore()
            }
        }

        /**
         * A pending clear empties the map and skips removals; pending puts, even ones made before
         * clear(), are then laid over it. Example: map {a=1,b=2}, putInt(a,5) then remove(a)
         * leaves {b=2}; remove(a) then putInt(a,5) gives {a=5,b=2}.
         */
        fun applyToCache() {
            if (clearPending) {
                data.clear()
                clearPending = false
            } else {
                data.keys.removeAll(pendingRemovals)
            }
            pendingRemovals.clear()
            data.putAll(pendingValues)
            pendingValues.clear()
        }

        override fun clear(): Editor {
            clearPending = true
            sysEditor.clear()
            return this
        }

        /**
         * Returns true once the change is queued; the disk result is not awaited.
         */
        override fun commit(): Boolean {
            synchronized(data) {
                applyToCache()
                queuePersistentStore()
            }
            return true
        }

        override fun putBoolean(key: String, value: Boolean): Editor {
            pendingValues[key] = value
            sysEditor.putBoolean(key, value)
            return this
        }

        override fun putFloat(key: String, value: Float): Editor {
            pendingValues[key] = value
            sysEditor.putFloat(key, value)
            return this
        }

        override fun putInt(key: String, value: Int): Editor {
            pendingValues[key] = value
            sysEditor.putInt(key, value)
            return this
        }

        override fun putLong(key: String, value: Long): Editor {
            pendingValues[key] = value
            sysEditor.putLong(key, value)
            return this
        }

        override fun putString(key: String, value: String?): Editor {
            pendingValues[key] = value
            sysEditor.putString(key, value)
            return this
        }

        override fun putStringSet(key: String, values: MutableSet<String>?): Editor {
            pendingValues[key] = values
            sysEditor.putStringSet(key, values)
            return this
        }

        /**
         * Dropping the key from pendingValues lets a later remove win over an earlier put in the
         * same editor.
         */
        override fun remove(key: String): Editor {
            pendingRemovals.add(key)
            pendingValues.remove(key)
            sysEditor.remove(key)
            return this
        }
    }

    /**
     * Keys stored with a null value count as absent here.
     */
    override fun contains(key: String?): Boolean {
        return synchronized(data) { data[key] } != null
    }

    /**
     * Each call gets a fresh editor with its own pending state; only the map is shared.
     */
    override fun edit(): Editor = NonBlockingEditor(sysPrefs.edit())

    /**
     * Shallow copy, so callers cannot change the cache's keys.
     */
    override fun getAll(): MutableMap<String, *> {
        synchronized(data) {
            return HashMap(data)
        }
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        // A missing key or null value yields defValue; a stored value of another type makes the
        // cast throw ClassCastException.
        return (synchronized(data) { data[key] } as Boolean?) ?: defValue
    }

    override fun getFloat(key: String, defValue: Float): Float {
        return (synchronized(data) { data[key] } as Float?) ?: defValue
    }

    override fun getInt(key: String, defValue: Int): Int {
        return (synchronized(data) { data[key] } as Int?) ?: defValue
    }

    override fun getLong(key: String, defValue: Long): Long {
        return (synchronized(data) { data[key] } as Long?) ?: defValue
    }

    override fun getString(key: String, defValue: String?): String? {
        val value = (synchronized(data) { data[key] } as String?)
        return (value ?: defValue)
    }

    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? {
        @Suppress("UNCHECKED_CAST")
        val value = (synchronized(data) { data[key] } as MutableSet<String>?)
        return (value ?: defValues)
    }

    /**
     * Listeners are registered on the wrapped preferences, so they react to the background disk
     * commit, not to the cache update.
     */
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) =
        sysPrefs.registerOnSharedPreferenceChangeListener(listener)

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        sysPrefs.unregisterOnSharedPreferenceChangeListener(listener)
    }

    companion object {
        /**
         * All three are set by the first shouldUseNonBlocking call; before it, useNonBlocking is
         * false.
         */
        private var initialized = false
        private var useNonBlocking = false
        private var nonBlockingPrefs: android.content.SharedPreferences? = null
        /**
         * One thread shared by every wrapper, created on the first write.
         */
        private val executor = lazy<ExecutorService> {
            Executors.newSingleThreadExecutor()
        }

        private val instanceCache = lazy { HashMap<String, SharedPreferences?>() }

        // Returns one cached wrapper per preference name when the non-blocking logic is enabled.
        @JvmStatic
        fun wrap(
            sharedPreferences: android.content.SharedPreferences,
            name: String,
        ): android.content.SharedPreferences {
            // Off: the caller's preferences come back as given. On: the first call for a name
            // fixes which preferences back it, and later calls with that name get the same wrapper
            // even if passed another object.
            return if (!useNonBlocking) sharedPreferences else {
                val instances = instanceCache.value
                synchronized(instances) {
                    val existingInstance = instances[name]
                    if (existingInstance == null) {
                        val newInstance = NonBlockingSharedPref(sharedPreferences, name)
                        instances[name] = newInstance
                        return newInstance
                    } else {
                        return existingInstance
                    }
                }
            }
        }

        @JvmStatic
        fun shouldUseNonBlocking(app: ShopeeApplication): Boolean {
            if (!initialized) {
                nonBlockingPrefs = app.getAppSharedPreferences("non_blocking_sharedpref", Context.MODE_PRIVATE)
                useNonBlocking = nonBlockingPrefs?.getBoolean("use_non_blocking_logic", false) ?: false
                initialized = true
            }
            return useNonBlocking
        }
    }
}
