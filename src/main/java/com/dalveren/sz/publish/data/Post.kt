/*
 * Holds a post's mutable state and links its Video, ImageGroup, Bgm and Magic list. toString nests
 * each linked object's own toString.
 */
package com.dalveren.sz.publish.data

import java.util.ArrayList

class Post {
	var id: String = ""
    var postType:Int = 0
    /**
     * publishState starts at -1, not 0, so an unset state can be told apart from 0.
     */
    var publishState: Int = -1
    var hasPreCheck: Boolean = false
    var video: Video? = null
    var imageGroup: ImageGroup? = null
    var hasAlbum: Boolean = false
    var shareAppID: String = ""
    var content: String = ""
    var bgm: Bgm? = null
    /**
     * A null list and an empty list are distinct, and toString prints null for the first.
     */
    var magics: ArrayList<Magic>? = null
    var statusId: String? = null
    var uploadTemplateId: String = ""

    override fun toString(): String {
        return "Post(id='$id', postType=$postType, publishState=$publishState, hasPreCheck=$hasPreCheck, video=$video, imageGroup=$imageGroup, hasAlbum=$hasAlbum, shareAppID='$shareAppID', content='$content', bgm=$bgm, magics=$magics, statusId=$statusId, uploadTemplateId='$uploadTemplateId')"
    }
}
