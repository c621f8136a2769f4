/*
 * Creates MMKV-backed stores and initializes the MMKV library before the first one. Initialization
 * tries the plain context-based call first; if that throws, a SharedPreferences flag decides
 * whether to retry with an explicit root and a custom library loader.
 */
package com.dalveren.core.mmkvimpl

import android.content.Context
import com.dalveren.core.context.ComponentContext
import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreOptions
import com.dalveren.core.datastore.config.InstanceConfig
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import java.util.concurrent.atomic.AtomicBoolean

internal class MMKVDataStoreFactory(
    @JvmField val context: Context
) : DataStoreOptions {

    private val initialized: AtomicBoolean = AtomicBoolean(false)
    override fun create(baseContext: ComponentContext, instanceConfig: InstanceConfig): DataStore {
        if(!initialized.get()){
            // A non-null root directory means MMKV is already initialized, so initialization is
            // skipped.
            if(MMKV.getRootDir() == null){
                try{
                    MMKV.initialize(context)
                } catch (e: Throwable){
                    // Fall back to loading the native library through a custom loader
                    if (context.getSharedPreferences("dataStoreSPConfig", Context.MODE_PRIVATE).getBoolean("useRelinker", true)) {
                        // The flag defaults to true when unset; the fallback root is the app's
                        // files directory plus /mmkv.
                        val root = context.filesDir.absolutePath + "/mmkv"
                        try {
                            MMKV.initialize(
                                root,
                                MmkvLibraryLoader(this@MMKVDataStoreFactory),
                                MMKVLogLevel.LevelInfo
                            )
                        } catch (ee: Throwable) {
                            // The first failure is attached as suppressed, so the thrown error
                            // carries both causes.
                            ee.addSuppressed(e)
                            throw ee
                        }
                    } else {
                        throw e
                    }
                }
            }

            // This is set only after success, so if initialization throws, the next create tries
            // again.
            initialized.set(true)
        }

        return MMKVDataStore(baseContext, instanceConfig)
    }
}
