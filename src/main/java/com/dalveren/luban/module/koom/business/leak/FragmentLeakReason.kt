/*
 * Hands destroyed fragments and their views to LeakTracker so later checks can tell whether they
 * are still reachable. Two callback sets cover framework and androidx fragment managers;
 * KoomLeakTask registers them for each created activity, and reason names this leak category.
 */
package com.dalveren.luban.module.koom.business.leak

import android.app.Fragment
import android.app.FragmentManager
import com.dalveren.filepreview.buildReportId

object FragmentLeakReason : LeakReason {

    val frameworkCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentDestroyed(fm: FragmentManager, fragment: Fragment) {
            LeakTracker.watch(fragment, FragmentLeakReason.buildReportId())
        }

        override fun onFragmentViewDestroyed(fm: FragmentManager, fragment: Fragment) {
            // The view is only watched when the fragment still returns one at this point; a null
            // view adds nothing.
            fragment.view?.let { LeakTracker.watch(it, FragmentLeakReason.buildReportId()) }
        }
    }

    val supportCallbacks = object : androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentDestroyed(fm: androidx.fragment.app.FragmentManager, fragment: androidx.fragment.app.Fragment) {
            LeakTracker.watch(fragment, FragmentLeakReason.buildReportId())
        }

        override fun onFragmentViewDestroyed(fm: androidx.fragment.app.FragmentManager, fragment: androidx.fragment.app.Fragment) {
            fragment.view?.let { LeakTracker.watch(it, FragmentLeakReason.buildReportId()) }
        }
    }

    override fun reason(): String = "FRAGMENT_LEAK"
}
