package com.dalveren.app.network.http.api;

/**
 * Retrofit service that the component graph creates and hands out; the account screens use it as the
 * integration list service.
 */
public interface ShopeeApi extends IntegrationApi {
}
