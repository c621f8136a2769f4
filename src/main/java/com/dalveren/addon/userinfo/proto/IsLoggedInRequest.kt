package com.dalveren.addon.userinfo.proto

import com.dalveren.addon.common.Jsonable

/**
 * The parameters of the isLoggedIn web bridge; it takes none.
 */
class IsLoggedInRequest : Jsonable()
