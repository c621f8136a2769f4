package com.dalveren.marketplacecomponents.jsont

import com.dalveren.impression.ImpressionTracker
import com.dalveren.impression.delegate.VirtualImpressionView
import com.dalveren.impression.listener.ImpressionListener
import com.dalveren.marketplacecomponents.databinding.expression.JexlExpressionEvaluator
import com.dalveren.marketplacecomponents.datafetching.ApiDefinition
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsonTParserTest {
    @Test
    fun a_view_model_template_is_bound_to_the_component_params() {
        val template = JsonTemplate(JSONObject(
            """{"title": "Shop ${'$'}{PARAMS.name}", "count": "${'$'}{PARAMS.count + 1}",
               "items": ["${'$'}{PARAMS.name}", "plain"], "unknown": {"__action": "nothing"}}"""
        ))
        val params = mapOf<String, Any?>("PARAMS" to mapOf("name" to "Alpha", "count" to 2))

        val bound = JsonTParser(emptyMap(), JexlExpressionEvaluator()).resolveElement(template, params).toJsonObject()

        // an expression inside text is written into it; a whole-string expression keeps its value's type
        assertEquals("Shop Alpha", bound.getString("title"))
        assertEquals(3, (bound.get("count") as Number).toInt())
        assertEquals("Alpha", bound.getJSONArray("items").getString(0))
        assertEquals("plain", bound.getJSONArray("items").getString(1))
        // an action no processor is registered for resolves to nothing
        assertEquals(false, bound.has("unknown"))
    }

    @Test
    fun a_bound_api_template_adds_its_params_to_the_path_encoded_once() {
        val api = ApiDefinition.fromJson(JSONObject(
            """{"path": "/api/items?sort=a%26b", "method": "GET", "params": {"q": "red & blue"}}"""
        ), "https://mall.example")

        assertEquals("https://mall.example/api/items?sort=a%26b&q=red+%26+blue", api.path.toString())
    }

    @Test
    fun a_target_first_tracked_hidden_is_reported_once_however_often_the_list_scrolls() {
        var visible = false
        val tags = HashMap<Int, Any?>()
        val target = object : VirtualImpressionView {
            override fun isVisibleWithMinPercent(minPercent: Int) = visible
            override fun setTag(key: Int, tag: Any?) { tags[key] = tag }
            override fun getTag(key: Int) = tags[key]
        }
        val reported = ArrayList<JSONObject>()
        val tracker = ImpressionTracker()
        tracker.listener = object : ImpressionListener {
            override fun onImpression(impressionData: JSONObject) { reported.add(impressionData) }
        }
        tracker.trackImpression(target, JSONObject("""{"impression_config": {"minimum_impression_interval_time": 0}}"""))

        visible = true
        tracker.checkVisibility()
        tracker.checkVisibility()

        assertEquals(1, reported.size)
    }
}
