/*
 * Performs a blocking HTTP GET against the public url field and publishes the raw HttpResponse on
 * the appkit NETWORK_BUS under the key "HTTP_RESPONSE". The url must be assigned before execute
 * runs.
 */
package com.dalveren.app.domain.interactor.order;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.logging.Logger;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.util.EventBus;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpGetInteractor extends BaseInteractor {
    public final EventBus context;

    public String url;

    public HttpGetInteractor(EventBus context) {
        super(context);
        this.context = context;
    }

    @Override
    public void execute() {
        // Any exception from building or sending the request is logged and swallowed, so no event
        // is posted and subscribers receive nothing on failure.
        try {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url);
            HttpResponse response = httpClient.execute(httpGet);
            com.ixtefen.android.appkit.eventbus.EventBus.post("HTTP_RESPONSE", new BusEvent(response), com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    @Override
    public String getName() {
        return "HttpGetInteractor";
    }
}
