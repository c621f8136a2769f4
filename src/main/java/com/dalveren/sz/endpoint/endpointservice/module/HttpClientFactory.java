/*
 * Call factory returned by EndpointHttpConfig.getCallbackFactory. Each create call returns a new
 * NoopHttpCallback for the stored config.
 */
package com.dalveren.sz.endpoint.endpointservice.module;

import com.dalveren.sz.szhttp.HttpConfig;

public final class HttpClientFactory implements HttpConfig.CallFactory {
  public final EndpointHttpConfig config;

  @Override
  public final HttpConfig create() {
    EndpointHttpConfig httpConfig = this.config;
    return new NoopHttpCallback(httpConfig);
  }

  public HttpClientFactory(EndpointHttpConfig config) {
    this.config = config;
  }
}
