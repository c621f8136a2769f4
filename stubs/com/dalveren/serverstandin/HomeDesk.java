package com.dalveren.serverstandin;

import com.dalveren.app.network.http.data.ABTestingConfig;
import com.dalveren.app.network.http.data.ABTestingConfigResponse;
import com.dalveren.app.network.http.data.ABTestingConfigResponseData;
import com.dalveren.app.network.http.data.FeatureToggle;
import com.dalveren.app.network.http.data.FeatureToggleResponse;
import com.dalveren.app.network.http.data.featuretoggle.FeatureToggleMappingItem;
import com.dalveren.app.network.http.data.featuretoggle.FeatureToggleMappingResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's native home page (part of {@link ServerStandIn}): the layout (its component list) and each component's
 * data, in the form the home's loader and mapping rules read (business_data, each component's data.endpoint1.data):
 * the seed's banners, categories and a flash sale of seed items, whose session runs from the hour's start for the
 * seed's hours at the seed's discount (its component's refresh endpoint answers that data as it stands then); the
 * seed's feature toggles (each under the name the seed gives it, a plain name or the hash that the app's code asks by,
 * and whether each is on); and the seed's A/B test layers (each layer's group, signed with the SHA-256 of the list).
 */
final class HomeDesk {

    final ServerStandIn server;
    final JsonObject home;
    final JsonObject toggles;
    final ShopDesk shop;

    HomeDesk(ServerStandIn server, JsonObject seed, ShopDesk shop) {
        this.server = server;
        this.home = seed.has("home") ? seed.getAsJsonObject("home") : new JsonObject();
        this.shop = shop;
        this.toggles = seed.has("feature_toggles") ? seed.getAsJsonObject("feature_toggles") : new JsonObject();
        server.http.put("api/v4/native/homepage", this::homepage);
        server.http.put("api/v4/native/flash_sale", (body, x) -> AccountDesk.answer(0, flashSale()));
        server.http.put("api/v4/feature_toggle/get_mapping", (body, x) -> {
            List<FeatureToggleMappingItem> items = new ArrayList<>();
            // each under the name get_ft serves it by, the one the app's code asks (a plain name, or a hash as the seed
            // writes it, not hashed again)
            for (String name : toggles.keySet()) {
                items.add(new FeatureToggleMappingItem(name, name));
            }
            FeatureToggleMappingResponse answer = new FeatureToggleMappingResponse(items);
            answer.errorCode = 0;
            return answer;
        });
        JsonObject layers = seed.has("ab_test_layers") ? seed.getAsJsonObject("ab_test_layers") : new JsonObject();
        server.http.put("api/v4/deep_platform/ab_test/get_all_layer_configs", (body, x) -> {
            List<ABTestingConfig> configs = new ArrayList<>();
            for (Map.Entry<String, JsonElement> layer : layers.entrySet()) {
                configs.add(new ABTestingConfig(layer.getKey(), layer.getValue().getAsString()));
            }
            ABTestingConfigResponse answer = new ABTestingConfigResponse(new ABTestingConfigResponseData(configs,
                    AccountDesk.sha256(ServerStandIn.GSON.toJson(configs))));
            answer.errorCode = 0;
            return answer;
        });
        ServerStandIn.HttpHandler featureToggles = (body, x) -> {
            List<FeatureToggle> list = new ArrayList<>();
            for (Map.Entry<String, JsonElement> toggle : toggles.entrySet()) {
                FeatureToggle item = new FeatureToggle();
                item.name = toggle.getKey();
                item.toggle = toggle.getValue().getAsBoolean();
                list.add(item);
            }
            FeatureToggleResponse answer = new FeatureToggleResponse(new FeatureToggleResponse.Data(list));
            answer.errorCode = 0;
            return answer;
        };
        server.http.put("api/v4/platform/get_tob_ft", featureToggles);
        server.http.put("api/v4/platform/get_ft", featureToggles);
    }

    private Object homepage(JsonObject body, HttpExchange exchange) {
        JsonObject business = new JsonObject();
        JsonArray components = new JsonArray();
        business.addProperty("layout_id", 1);
        JsonObject layout = new JsonObject();
        layout.addProperty("track_id", "home-" + System.currentTimeMillis());
        layout.addProperty("downgrade_type", 0);
        business.add("layout_info", layout);
        business.add("component_list", components);
        if (home.has("banners")) {
            JsonObject data = new JsonObject();
            // each banner's picture as its whole address at the image host here (file/NAME), which the banner cell loads
            JsonArray banners = home.getAsJsonArray("banners").deepCopy();
            for (JsonElement banner : banners) {
                JsonObject picture = banner.getAsJsonObject();
                picture.addProperty("banner_image_tall", "http://localhost:" + server.httpPort() + "/file/" + picture.get("banner_image_tall").getAsString());
            }
            data.add("banners", banners);
            component(business, components, "landing_page_banners", data);
        }
        if (home.has("categories")) {
            JsonObject data = new JsonObject();
            data.add("category_list", home.get("categories"));
            component(business, components, "categories", data);
        }
        if (home.has("flash_sale")) {
            component(business, components, "flash_sales", flashSale()).add("refresh_data_endpoint", endpoints("api/v4/native/flash_sale"));
        }
        JsonObject template = new JsonObject();
        template.addProperty("template_version", "");
        JsonObject data = new JsonObject();
        data.add("business_data", business);
        data.add("template_data", template);
        return AccountDesk.answer(0, data);
    }

    /** The flash sale as it stands now: its session, from the hour's start for the seed's hours, and its seed items at the seed's discount. */
    private JsonObject flashSale() {
        JsonObject sale = home.getAsJsonObject("flash_sale");
        int start = (int) (System.currentTimeMillis() / 1000 / 3600 * 3600);
        JsonObject session = new JsonObject();
        session.addProperty("promotionid", 1);
        session.addProperty("start_time", start);
        session.addProperty("end_time", start + 3600 * sale.get("hours").getAsInt());
        JsonArray items = new JsonArray();
        for (JsonElement id : sale.getAsJsonArray("items")) {
            JsonObject seedItem = shop.items.get(id.getAsLong());
            long price = seedItem.get("price").getAsLong();
            JsonObject item = new JsonObject();
            item.add("itemid", seedItem.get("itemid"));
            item.add("shopid", seedItem.get("shopid"));
            item.add("name", seedItem.get("name"));
            item.addProperty("promotionid", 1);
            item.addProperty("price_before_discount", price);
            item.addProperty("price", price * (100 - sale.get("discount").getAsInt()) / 100);
            item.addProperty("discount", sale.get("discount").getAsInt() + "%");
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("session", session);
        data.add("items", items);
        return data;
    }

    /**
     * Adds the component with its data under endpoint1, as its mapping rules read it, and that endpoint (this page: its
     * data comes inline, so the loader asks for nothing more); gives the component.
     */
    private static JsonObject component(JsonObject business, JsonArray components, String id, JsonObject data) {
        JsonObject endpoint = new JsonObject();
        endpoint.add("data", data);
        JsonObject componentData = new JsonObject();
        componentData.add("endpoint1", endpoint);
        JsonObject component = new JsonObject();
        component.add("data", componentData);
        component.add("load_data_endpoint", endpoints("api/v4/native/homepage"));
        business.add(id, component);
        components.add(id);
        return component;
    }

    /** A component's endpoints: endpoint1, a GET of the path here. */
    private static JsonObject endpoints(String path) {
        JsonObject endpoint = new JsonObject();
        endpoint.addProperty("path", path);
        endpoint.addProperty("method", "GET");
        JsonObject endpoints = new JsonObject();
        endpoints.add("endpoint1", endpoint);
        return endpoints;
    }
}
