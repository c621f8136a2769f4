/*
 * User and shop IDs; recipient name and title may be null.
 */
package com.dalveren.app.web.protocol

data class CustomerOrdersData(val userId: Long, val shopId: Long, val recipientName: String?, val title: String?)
