/*
 * Runs in the background: it fetches the stored push entries that match the request id and
 * timestamp, then deletes every stored entry older than one day. Each phase has its own try/catch,
 * so a failed fetch still lets the purge run.
 */
package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.database.orm.bean.DBPushMessageToFetch

class ExpiredMessageCleaner(
    private val fetcher: PushMessageFetcher,
    private val requestId: Int,
    private val timestamp: Long
) : Runnable {
  override fun run() {
    val fetcherLocal = fetcher
    val requestIdLocal = requestId
    val timestampLocal = timestamp
    try {
      val messagesInCondition = fetcherLocal.pushMessageIdStore.queryMessages(requestIdLocal, timestampLocal)
      // A null query result becomes an empty list, so fetchMessages is still called and still
      // sends a request.
      val finalList = messagesInCondition ?: emptyList<DBPushMessageToFetch>()
      fetcher.fetchMessages(finalList, requestId)
    } catch (e: Exception) {
      Logger2.d(e)
    }

    // drop stored entries older than one day
    val dao = fetcher.pushMessageIdStore.dao
    try {
      val expireList = dao.dao.queryBuilder()
          .orderBy("time_stamp", true)
          .query()
          .filter {
            // Entry age in milliseconds; the limit is 86,400,000 ms, so an entry stamped 25 hours
            // ago is deleted and one stamped 23 hours ago is kept.
            val offset = System.currentTimeMillis() - it.getTimeStamp()
            offset > (24 * 60 * 60 * 1000)

          }

      dao.dao.delete(expireList)
    } catch (e: Exception) {
      Logger2.d(e)
    }
  }
}
