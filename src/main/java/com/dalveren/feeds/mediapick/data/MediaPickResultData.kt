package com.dalveren.feeds.mediapick.data

import com.dalveren.addon.common.Jsonable

/**
 * The files of a finished pick, one per chosen source that compressed successfully.
 */
class MediaPickResultData(
    val files: List<PickResultFile>
) : Jsonable()
