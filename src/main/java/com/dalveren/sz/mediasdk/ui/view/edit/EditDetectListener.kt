/*
 * Detection-kit interceptor that never takes over creating or submitting a task. On each submit it
 * stores the task on the edit page's entity whose list index equals the resource's index.
 */
package com.dalveren.sz.mediasdk.ui.view.edit

import com.dalveren.sz.mediasdk.function.detect.BaseDetectKit
import com.dalveren.sz.mediasdk.function.detect.bean.DetectMediaResource
import com.dalveren.sz.mediasdk.function.detect.bean.ImageMediaResource
import com.dalveren.sz.mediasdk.function.detect.bean.VideoMediaResource
import com.dalveren.sz.mediasdk.function.detect.task.BaseDetectTask

class EditDetectListener(val editPage:MediaPickEditViewManager) : BaseDetectKit.TaskInterceptor {
    /**
     * Returns false for every resource, so this listener declines to intercept any of them.
     */
    override fun shouldIntercept(mediaResource: DetectMediaResource?, vararg args: Any): Boolean {
        return false
    }

    /**
     * Returns null, so this listener supplies no task of its own.
     */
    override fun interceptCreate(mediaResource: DetectMediaResource, vararg args: Any): BaseDetectTask<*>? {
        return null
    }

    override fun interceptSubmit(task: BaseDetectTask<*>, mediaResource: DetectMediaResource, vararg args: Any): Boolean {
        val pagerAdapter = editPage.pagerAdapter
        val entityList = pagerAdapter.dataList
        // A resource that is neither an image nor a video gets -1, which the range check below
        // rejects.
        val position = when (mediaResource) {
            is ImageMediaResource -> mediaResource.index
            is VideoMediaResource -> mediaResource.index
            else -> -1
        }
        // Indices outside the pager's data list are skipped. For example, index 5 with three
        // entities does nothing, and a null entry at a valid index is skipped by the safe call.
        if (position in entityList.indices) {
            entityList[position]?.setDetectTask(task)
        }
        // Returns false even after storing the task, so this listener never claims the submission.
        return false
    }
}
