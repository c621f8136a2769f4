/*
 * Pairs a message id with an optional secondary target language, which is null unless given.
 */
package com.dalveren.app.data.viewmodel.chat

data class RetryTargetLang(val messageId: Long, val secTargetLang: String? = null)
