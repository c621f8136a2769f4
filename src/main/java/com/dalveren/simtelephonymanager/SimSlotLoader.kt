/*
 * Keeps a cached list of SIM infos for the device and refreshes it in the background whenever
 * telephony state changes. getInstance picks a subclass by SDK level once and shares it. load
 * registers a service-state listener and a SIM-state broadcast receiver if READ_PHONE_STATE is
 * granted, then schedules reloadSimInfos on a single-thread executor. Each reload reads the
 * single-SIM info through the SDK-specific TelephonyManagerInfo and calls the subclass's
 * getSimInfos; it replaces simInfos only if the list differs. awaitReady lets callers block until
 * load has run and at least one reload has finished, using two locks with their own conditions.
 */
package com.dalveren.simtelephonymanager

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.PhoneStateListener
import android.telephony.ServiceState
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal abstract class SimSlotLoader(context: Context) {
  protected val appContext: Context = context.applicationContext
  protected val telephonyManager: TelephonyManager =
    appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
  /**
   * Synchronized so that readers on other threads see whole list operations; only the executor
   * task rewrites it.
   */
  @JvmField
  protected val simInfos: MutableList<SimInfo> = Collections.synchronizedList(mutableListOf())
  /**
   * A single worker thread runs reloads one after another, so getSimInfos never runs alongside
   * itself.
   */
  val executor: ExecutorService = Executors.newSingleThreadExecutor()
  val mainHandler: Handler = Handler(Looper.getMainLooper())
  /**
   * Chosen once, checking the newest SDK level first; the first match wins, so API 29 picks
   * SubscriptionIdBase.
   */
  private val telephonyInfo: TelephonyManagerInfo = when {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> SubscriptionIdSimInfo(telephonyManager)
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> SubscriptionIdBase(telephonyManager)
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> CarrierSimInfo(telephonyManager)
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> ImeiSimInfo(telephonyManager)
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> ImeiSimInfoBase(telephonyManager)
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> DeviceIdSimInfo(telephonyManager)
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 -> SdkSimInfo(telephonyManager)
    else -> BaseSimInfo(telephonyManager)
  }
  var simInfo: SimInfo? = null
  /**
   * On API 22 to 27, slots 1 and 2 are mapped to the listed service names; on other levels no
   * entries are added here.
   */
  val slotFactory by lazy {
    simSlotFactory {
      if (Build.VERSION.SDK_INT in Build.VERSION_CODES.LOLLIPOP_MR1..Build.VERSION_CODES.O_MR1) {
        this[SimSlot.SlotName.SIM_SLOT_1] = listOf("phone1", "phone_msim1")
        this[SimSlot.SlotName.SIM_SLOT_2] = listOf("phone2", "phone_msim2")
      }
    }
  }
  val stateLock = ReentrantLock()
  private val loadedCondition = stateLock.newCondition()
  private val readyLock = ReentrantLock()
  private val readyCondition = readyLock.newCondition()
  /**
   * loaded is set under stateLock and updated under readyLock, and both only ever change from
   * false to true.
   */
  private var loaded: Boolean = false
  private var updated: Boolean = false
  private var pendingTask: Future<*>? = null
  private var simStateReceiver: SimStateReceiver? = null
  private var serviceStateListener: ServiceStateListener? = null
  private val listening = AtomicBoolean(false)

  // Blocks until loading has started and the SIM infos were read at least once
  @Throws(InterruptedException::class)
  fun awaitReady() {
    // Both flags only ever become true, so once both are set there is nothing left to wait for.
    if (loaded && updated) return
    // load does nothing after its first run, so calling it here just makes sure a reload has been
    // scheduled before waiting.
    load()

    stateLock.lock()
    try {
      // load sets loaded in its finally block, so this wait ends even if registration or
      // scheduling throws.
      while (!loaded) {
        loadedCondition.await()
      }
    } finally {
      stateLock.unlock()
    }

    readyLock.lock()
    try {
      // updated is set in the task's finally block, so a failed first read still releases the
      // waiters.
      while (!updated) {
        readyCondition.await()
      }
    } finally {
      readyLock.unlock()
    }
  }

  fun load() {
    if (loaded) return
    stateLock.lock()
    try {
      // Checked again under the lock so that concurrent first calls register and schedule only
      // once.
      if (loaded) return
      registerIfPermitted()
      reloadSimInfos()
    } finally {
      loaded = true
      loadedCondition.signalAll()
      stateLock.unlock()
    }
  }

  abstract fun getSimInfos(): List<SimInfo>

  fun registerIfPermitted() {
    // While a posted registration is still pending, the flag is false and another post can be
    // queued; the per-listener flags stop it from registering twice.
    if (listening.get()) return
    if (ContextCompat.checkSelfPermission(
        appContext,
        Manifest.permission.READ_PHONE_STATE
      ) != PackageManager.PERMISSION_GRANTED
    ) {
      return
    }
    // PhoneStateListener's no-argument constructor binds to the calling thread's looper, so
    // registration runs on the main thread, either directly or posted through mainHandler.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      listening.set(registerListeners())
      return
    }
    mainHandler.post {
      listening.set(registerListeners())
    }
  }

  open fun registerListeners(): Boolean {
    val hasServiceListener = registerServiceStateListenerIfNeeded()
    // The receiver is tried only after the listener succeeds; a false result leaves listening
    // unset, so a later call tries again.
    if (!hasServiceListener) return false

    return registerReceiverIfNeeded()
  }

  @Suppress("DEPRECATION")
  private var listenerRegistered: Boolean = false
  private fun registerServiceStateListenerIfNeeded(): Boolean {
    if (listenerRegistered) return true

    // Retried on each call until it succeeds; an exception is printed and reported as false, and
    // the same listener instance is reused on the next try.
    listenerRegistered = try {
      serviceStateListener = serviceStateListener ?: ServiceStateListener()
      telephonyManager.listen(serviceStateListener, PhoneStateListener.LISTEN_SERVICE_STATE)
      true
    } catch (err: Throwable) {
      err.printStackTrace()
      false
    }

    return listenerRegistered
  }

  private var receiverRegistered: Boolean = false
  private fun registerReceiverIfNeeded(): Boolean {
    if (receiverRegistered) return true

    receiverRegistered = try {
      simStateReceiver = simStateReceiver ?: SimStateReceiver()
      val intentFilter = IntentFilter().apply {
        // Any of these actions triggers a reload; PHONE_STATE is also broadcast for call-state
        // changes, so those cause reloads too.
        addAction("android.intent.action.SIM_STATE_CHANGED")
        addAction("android.intent.action.ACTION_SIM_STATE_CHANGED")
        addAction("android.intent.action.PHONE_STATE")
        // vendor-specific SIM state action on vivo devices
        addAction("vivo.intent.action.ACTION_SIM_STATE_CHANGED")
      }
      appContext.registerReceiver(simStateReceiver, intentFilter)
      true
    } catch (err: Throwable) {
      err.printStackTrace()
      false
    }

    return receiverRegistered
  }

  fun reloadSimInfos() {
    synchronized(this) {
      // A new request replaces a queued or running one: the old task is cancelled with
      // interruption, and the synchronized block keeps the swap atomic.
      pendingTask?.cancel(true)
      pendingTask = executor.submit(Runnable {
        // readyLock is held for the whole read, so awaitReady waiters stay blocked until simInfo,
        // the list and updated have all been set.
        readyLock.withLock {
          try {
            val oSimInfo = telephonyInfo.getSimInfo()
            simInfo = oSimInfo
            val infos = getSimInfos()
            // Compares sizes and then each element, so an unchanged list is left alone; a size
            // change from 1 to 2 always replaces it.
            if (simInfos.size != infos.size || simInfos.withIndex()
                .any { (idx, info) -> info != infos[idx] }
            ) {
              simInfos.clear()
              simInfos.addAll(infos)
            }
          } catch (err: Throwable) {
            err.printStackTrace()
          } finally {
            updated = true
            readyCondition.signalAll()
          }
        }
      })
    }
  }

  private inner class ServiceStateListener : PhoneStateListener() {
    override fun onServiceStateChanged(serviceState: ServiceState?) {
      // Every service-state change schedules a reload, which cancels any reload still pending.
      reloadSimInfos()
    }
  }

  private inner class SimStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      if (intent == null) return
      reloadSimInfos()
    }
  }

  companion object {
    @Volatile
    private var sharedInstance: SimSlotLoader? = null

    /**
     * Double-checked locking on the volatile field creates one loader per process from the first
     * caller's context; contexts passed later are ignored.
     */
    fun getInstance(context: Context): SimSlotLoader {
      if (sharedInstance == null) {
        synchronized(SimSlotLoader::class) {
          if (sharedInstance == null) {
            sharedInstance = when {
              // API 30 and up, API 29, and API 22 to 28 each get their own subclass; anything
              // older uses TelephonyWrapper.
              Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> Api30SimSlotLoader(context)
              Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> Api29SimSlotLoader(context)
              Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 -> MultiSimTelephony(context)
              else -> TelephonyWrapper(context)
            }
          }
        }
      }
      return sharedInstance!!
    }
  }
}
