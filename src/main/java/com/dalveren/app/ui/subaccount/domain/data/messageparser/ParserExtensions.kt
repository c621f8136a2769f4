package com.dalveren.app.ui.subaccount.domain.data.messageparser

/** An absent proto flag reads as false. */
fun Boolean?.orFalse(): Boolean = this ?: false
