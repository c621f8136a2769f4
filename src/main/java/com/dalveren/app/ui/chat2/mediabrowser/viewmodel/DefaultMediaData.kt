package com.dalveren.app.ui.chat2.mediabrowser.viewmodel

/**
 * Browser data for a stored message that is not an image or a video, or whose content could not
 * be read: it carries only the shared message fields.
 */
class DefaultMediaData : ChatMediaData()
