package com.dalveren.app.network.http.data.bizchat

/**
 * The marketplace user's card in an instant-delivery conversation. The app reads none of its
 * fields yet; the object only tells that the server sent one.
 */
class ShopeeUserInfo
