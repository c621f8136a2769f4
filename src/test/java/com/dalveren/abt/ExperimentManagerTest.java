package com.dalveren.abt;

import static org.junit.Assert.assertEquals;

import com.dalveren.abt.base.AbtStorage;
import com.dalveren.abt.base.ConfigProvider;
import com.dalveren.abt.config.AbtConfig;
import com.dalveren.abt.convert.JsonConvertor;
import com.dalveren.abt.net.AbtNetClient;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExperimentManagerTest {
    private static final String CONFIG = "{\"error\":\"0\",\"data\":[{\"dimension\":\"deviceId\",\"dimension_value\":\"dev-1\","
            + "\"version\":7,\"point_infos\":[{\"point_id\":\"home_banner\",\"group_ids\":[11,12]}]}]}";
    private HttpServer server;
    /** The signed-in user, or null when nobody is signed in. */
    private Long user = 42L;
    /** The app's AbtDataStore (left out of the build) keeps the config under its key the same way. */
    private final Map<String, String> saved = new ConcurrentHashMap<>();
    private final AbtStorage storage = new AbtStorage() {
        @Override public boolean isEnabled(String key, String config) { saved.put(key, config); return true; }
        @Override public String getVariant(String key, String fallback) { return saved.getOrDefault(key, fallback); }
    };

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/api/v4/abtest/traffic/get_client_experiments", exchange -> {
            byte[] body = CONFIG.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        AbtConfig.HostInfo.INSTANCE.setHost("http://localhost:" + server.getAddress().getPort());
        // the user and device facts, as AbtClient copies them from the app's bridge info
        AbtConfig.INSTANCE.setConfigImpl(new ConfigProvider() {
            @Override public String getAppVersion() { return "3.1"; }
            @Override public String getManifestVersion() { return "1"; }
            @Override public String getPackageName() { return "com.dalveren.ar"; }
            @Override public String getBundleId() { return "dev-1"; }
            @Override public String getEncodedUserData() { return "fp"; }
            @Override public Long getShopId() { return user == null ? null : 0L; }
            @Override public String getChannel() { return "store"; }
            @Override public Long userId() { return user; }
            @Override public String getPlatform() { return "Android"; }
            @Override public String getExtra() { return ""; }
        });
        AbtConfig.ClientInfo.INSTANCE.setCountry("dev-1");
        AbtConfig.ClientInfo.INSTANCE.setUserId(42L);
        AbtConfig.ClientInfo.INSTANCE.setShopId(0L);
        AbtConfig.ClientInfo.INSTANCE.setChannel("");
        AbtConfig.ClientInfo.INSTANCE.setDeviceId("fp");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void fetched_experiments_give_a_trigger_point_its_groups_on_the_next_launch() throws Exception {
        new ExperimentManager(new AbtNetClient(), storage, new JsonConvertor()).scheduleFetch();
        for (int i = 0; i < 100 && saved.isEmpty(); i++) Thread.sleep(50);

        ExperimentManager nextLaunch = new ExperimentManager(new AbtNetClient(), storage, new JsonConvertor());
        assertEquals("{\"version\":7,\"groupId\":[11,12]}", nextLaunch.getGroupIdJson("home_banner").toString());
        assertEquals("{}", nextLaunch.getGroupIdJson("").toString());
    }

    @Test
    public void an_answer_with_an_error_keeps_the_experiments_already_saved() {
        ExperimentManager manager = new ExperimentManager(new AbtNetClient(), storage, new JsonConvertor());
        manager.saveExperiments(CONFIG);
        manager.saveExperiments(CONFIG.replace("\"error\":\"0\"", "\"error\":\"500\"").replace("11,12", "99"));
        assertEquals(1, saved.size());
        assertEquals(CONFIG, saved.values().iterator().next());
    }

    @Test
    public void a_signed_out_users_saved_experiments_are_found_on_the_next_launch() {
        // Signed out, the app's provider has no user or shop, and AbtClient keeps 0 for both.
        user = null;
        AbtConfig.ClientInfo.INSTANCE.setUserId(0L);
        new ExperimentManager(new AbtNetClient(), storage, new JsonConvertor()).saveExperiments(CONFIG);

        ExperimentManager nextLaunch = new ExperimentManager(new AbtNetClient(), storage, new JsonConvertor());
        assertEquals("{\"version\":7,\"groupId\":[11,12]}", nextLaunch.getGroupIdJson("home_banner").toString());
    }
}
