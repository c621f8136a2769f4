/*
 * Holds mutable fields describing a music track attached to a Post, and toString prints all of
 * them.
 */
package com.dalveren.sz.publish.data

class Bgm {
	var musicId: String = ""
	var type: Int = 0
	var source: String? = null
	var signer: String? = null
	var title: String? = null
	var cover: String? = null
	var url: String? = null
	var duration: Int = 0
	var durationMs: Int = 0
	/**
	 * path is nullable but defaults to an empty string, while the other nullable fields default to
	 * null.
	 */
	var path: String? = ""
	var original: Boolean = false
	var start: Int = 0
	var abitrate: Int = 0
	var author_name: String = ""

	/**
	 * Only musicId and author_name are quoted in the output.
	 */
	override fun toString(): String {
		return "Bgm(musicId='$musicId', type=$type, source=$source, signer=$signer, title=$title, cover=$cover, url=$url, duration=$duration, durationMs=$durationMs, path=$path, original=$original, start=$start, abitrate=$abitrate, author_name='$author_name')"
	}
}
