package com.dalveren.luban.module.pageloading.business

import java.util.Collections

/** React Native error messages seen while a page loads; the next page loading report takes them. */
object RnMsgCollector {

    val errorList: MutableList<String> = Collections.synchronizedList(ArrayList())
}
