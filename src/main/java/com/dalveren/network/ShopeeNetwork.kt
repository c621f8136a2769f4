package com.dalveren.network

/** The name the network factory gives to [NetworkClient]. */
typealias ShopeeNetwork = NetworkClient
