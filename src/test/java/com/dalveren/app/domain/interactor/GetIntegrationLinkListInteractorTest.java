package com.dalveren.app.domain.interactor;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.network.http.api.IntegrationApi;
import com.dalveren.app.network.http.data.integration.IntegrationItem;
import com.dalveren.app.util.EventBus;
import com.ixtefen.android.appkit.eventbus.EventListener2;
import java.util.ArrayList;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The linked-accounts fetch posts the server's list, or its error code, on the data bus. */
@RunWith(RobolectricTestRunner.class)
public class GetIntegrationLinkListInteractorTest {

    private static IntegrationApi serverAnswering(String json) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> new Response.Builder()
                        .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(MediaType.get("application/json"), json)).build())
                .build();
        return new Retrofit.Builder().baseUrl("http://localhost/").client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(IntegrationApi.class);
    }

    private static List<Object> fetch(String json, String event) {
        List<Object> posted = new ArrayList<>();
        EventListener2 listener = e -> posted.add(e.data);
        com.ixtefen.android.appkit.eventbus.EventBus.register(event, listener,
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
        try {
            new GetIntegrationLinkListInteractor(new EventBus(), serverAnswering(json)).onExecute();
        } finally {
            com.ixtefen.android.appkit.eventbus.EventBus.unregister(event, listener,
                    com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
        }
        return posted;
    }

    @Test
    public void posts_the_links_or_the_error_code() {
        List<Object> links = fetch("{\"data\":{\"integration_links\":[{\"third_party_type\":3,"
                + "\"third_party_identity\":\"me\",\"status\":1}]}}", "GET_INTEGRATION_LINKS_SUCCEEDED");
        assertEquals(1, links.size());
        IntegrationItem item = ((List<IntegrationItem>) links.get(0)).get(0);
        assertEquals(3, item.getThirdPartyType());
        assertEquals("me", item.getThirdPartyIdentity());

        assertEquals(12, fetch("{\"error\":12}", "GET_INTEGRATION_LINKS_FAILED").get(0));
    }
}
