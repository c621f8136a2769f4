/*
 * Block-list payload whose userList maps the JSON key userid_list.
 */
package com.dalveren.app.network.http.data.user

import com.google.gson.annotations.SerializedName

data class GetBlockUserListData (
        @SerializedName("userid_list")
        val userList: List<Long>?
)
