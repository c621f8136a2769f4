package com.dalveren.sz.mediasdk.ui.view.edit

import com.dalveren.sz.mediasdk.function.detect.bean.DetectMediaResource
import com.dalveren.sz.mediasdk.function.detect.bean.IndexedMediaResource
import com.dalveren.sz.mediasdk.function.detect.bean.PositionedMediaResource
import com.dalveren.sz.mediasdk.function.detect.listener.DetectListener
import com.dalveren.sz.mediasdk.function.detect.task.BaseDetectTask

class EditDetectListener(val editPage:MediaPickEditViewManager) : DetectListener<Any>() {
    override fun interceptDetect(mediaResource: DetectMediaResource, vararg args: Any?): Boolean {
        return false
    }

    override fun createTask(mediaResource: DetectMediaResource, vararg args: Any?): BaseDetectTask<*>? {
        return null
    }

    override fun onTaskCreated(task: BaseDetectTask<*>, mediaResource: DetectMediaResource, vararg args: Any?): Boolean {
        val pagerAdapter = editPage.pagerAdapter
        val entityList = pagerAdapter.entityList
        // A resource that is neither indexed nor positioned gets -1, which the range check below
        // rejects.
        val position = when (mediaResource) {
            is IndexedMediaResource -> mediaResource.index
            is PositionedMediaResource -> mediaResource.position
            else -> -1
        }
        // Out-of-range positions are ignored, so a task for a page that no longer exists is
        // attached nowhere.
        if (position in entityList.indices) {
            entityList[position]?.setDetectTask(task)
        }
        return false
    }
}
