/*
 * Gson-mapped bag of optional extras, grouped by key: thread ids, task_flow_* parts, intent and
 * category lists, hot questions, list display settings, feedback, announcement, support case,
 * clarification and live agent queue data. Nested values are kept as raw JsonElement, so their
 * structure is not checked when the object is parsed. Absent keys leave null for objects and
 * strings, false for booleans and 0 for ints, so an absent key looks the same as an explicit false
 * or 0. Every accessor reads or writes one field directly, with no validation.
 */
package com.dalveren.sz.chatbotbase.sip.entity;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.dalveren.sdk.bean.BaseParams;

public class MessageExtraBaseEntity extends BaseParams {

    /**
     * thread_id and thread_node_id are plain strings, and both are null when absent.
     */
    @SerializedName("thread_id")
    private String threadId;

    /**
     * Each task_flow_* part is separate and optional, so any one of them may be null while others
     * are set.
     */
    @SerializedName("task_flow_article")
    private JsonElement taskFlowArticle;
    @SerializedName("task_flow_related_intent")
    private JsonElement taskFlowRelatedIntent;
    @SerializedName("task_flow_text")
    private JsonElement taskFlowText;
    @SerializedName("task_flow_card")
    private JsonElement taskFlowCard;
    @SerializedName("task_flow_popup")
    private JsonElement taskFlowPopup;
    /**
     * The only primitive among the task_flow_* keys; it reads as false when absent.
     */
    @SerializedName("task_flow_is_end")
    private boolean taskFlowIsEnd;
    @SerializedName("task_flow_option_selector")
    private JsonElement taskFlowOptionSelector;
    @SerializedName("task_flow_button_selector")
    private JsonElement taskFlowButtonSelector;

    /**
     * Read from using_is_style and exposed through isUsingIsStyle.
     */
    @SerializedName("using_is_style")
    private boolean usingIsStyle;

    @SerializedName("thread_node_id")
    private String threadNodeId;

    /**
     * image_url is the only string field apart from the two thread ids.
     */
    @SerializedName("image_url")
    private String imageUrl;

    /**
     * categories, cat_intent_list, head_intents and next_head_intents are four separate raw
     * elements, and nothing here relates one to another.
     */
    @SerializedName("categories")
    private JsonElement categories;

    @SerializedName("cat_intent_list")
    private JsonElement catIntentList;
    @SerializedName("head_intents")
    private JsonElement headIntents;
    @SerializedName("next_head_intents")
    private JsonElement nextHeadIntents;

    /**
     * specific_hot_questions and hot_questions are kept apart under their own keys.
     */
    @SerializedName("specific_hot_questions")
    private JsonElement specificHotQuestions;
    @SerializedName("hot_questions")
    private JsonElement hotQuestions;

    /**
     * order is held as a raw element, not as a number or string, so any JSON type is accepted
     * here.
     */
    @SerializedName("order")
    private JsonElement order;

    // 模拟接口返回.
    @SerializedName("simulator_mock")
    private JsonElement simulatorMock;

    /**
     * The field is named isBypass, so its accessors are isBypass and setBypass; it reads as false
     * when is_bypass is absent.
     */
    @SerializedName("is_bypass")
    private boolean isBypass;

    @SerializedName("list_display_option")
    private JsonElement listDisplayOption;

    /**
     * An int that reads as 0 when grayscale_display_method is absent.
     */
    @SerializedName("grayscale_display_method")
    private int grayscaleDisplayMethod;

    /**
     * list_display_option and list_items are separate raw elements.
     */
    @SerializedName("list_items")
    private JsonElement listItems;

    /**
     * hit_feedback is a primitive flag while feedback_options is a raw element, so either can be
     * set without the other.
     */
    @SerializedName("hit_feedback")
    private boolean hitFeedback;

    @SerializedName("feedback_options")
    private JsonElement feedbackOptions;

    /**
     * Exposed through isHasAnnouncement; it reads as false when has_announcement is absent.
     */
    @SerializedName("has_announcement")
    private boolean hasAnnouncement;

    /**
     * support_case_display and label_clarification are raw elements that stay null when absent.
     */
    @SerializedName("support_case_display")
    private JsonElement supportCaseDisplay;

    @SerializedName("label_clarification")
    private JsonElement labelClarification;

    /**
     * live_agent_auto_queue_info and live_agent_queue_info are two distinct raw keys, stored next
     * to an int scenario code.
     */
    @SerializedName("live_agent_auto_queue_info")
    private JsonElement liveAgentAutoQueueInfo;


    @SerializedName("live_agent_queue_info")
    private JsonElement liveAgentQueueInfo;

    /**
     * An int with no range check; its value is stored exactly as parsed.
     */
    @SerializedName("live_agent_recommender_scenario")
    private int liveAgentRecommenderScenario;

    /**
     * Getters for JsonElement fields return the stored element itself, so edits made through one
     * change this object.
     */
    public JsonElement getCatIntentList() {
        return catIntentList;
    }

    public JsonElement getCategories() {
        return categories;
    }

    public JsonElement getFeedbackOptions() {
        return feedbackOptions;
    }

    public int getGrayscaleDisplayMethod() {
        return grayscaleDisplayMethod;
    }

    public JsonElement getHeadIntents() {
        return headIntents;
    }

    public JsonElement getHotQuestions() {
        return hotQuestions;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public JsonElement getLabelClarification() {
        return labelClarification;
    }

    public JsonElement getListDisplayOption() {
        return listDisplayOption;
    }

    public JsonElement getListItems() {
        return listItems;
    }

    public JsonElement getLiveAgentAutoQueueInfo() {
        return liveAgentAutoQueueInfo;
    }

    public JsonElement getLiveAgentQueueInfo() {
        return liveAgentQueueInfo;
    }

    public int getLiveAgentRecommenderScenario() {
        return liveAgentRecommenderScenario;
    }

    public JsonElement getNextHeadIntents() {
        return nextHeadIntents;
    }

    /**
     * Returns the raw order element, which may be a primitive, an array or an object.
     */
    public JsonElement getOrder() {
        return order;
    }

    public JsonElement getSimulatorMock() {
        return simulatorMock;
    }

    public JsonElement getSpecificHotQuestions() {
        return specificHotQuestions;
    }

    public JsonElement getSupportCaseDisplay() {
        return supportCaseDisplay;
    }

    public JsonElement getTaskFlowArticle() {
        return taskFlowArticle;
    }

    public JsonElement getTaskFlowButtonSelector() {
        return taskFlowButtonSelector;
    }

    public JsonElement getTaskFlowCard() {
        return taskFlowCard;
    }

    public JsonElement getTaskFlowOptionSelector() {
        return taskFlowOptionSelector;
    }

    public JsonElement getTaskFlowPopup() {
        return taskFlowPopup;
    }

    public JsonElement getTaskFlowRelatedIntent() {
        return taskFlowRelatedIntent;
    }

    public JsonElement getTaskFlowText() {
        return taskFlowText;
    }

    public String getThreadId() {
        return threadId;
    }

    public String getThreadNodeId() {
        return threadNodeId;
    }

    public boolean isBypass() {
        return isBypass;
    }

    /**
     * Boolean getters put is in front of the field name, which gives isHasAnnouncement and
     * isTaskFlowIsEnd.
     */
    public boolean isHasAnnouncement() {
        return hasAnnouncement;
    }

    public boolean isHitFeedback() {
        return hitFeedback;
    }

    /**
     * Reads task_flow_is_end. A reply that lacks the key reads as false, the same as one that sets
     * it to false.
     */
    public boolean isTaskFlowIsEnd() {
        return taskFlowIsEnd;
    }

    public boolean isUsingIsStyle() {
        return usingIsStyle;
    }

    /**
     * Setters assign directly and accept null for element and string fields, which then reads back
     * as null.
     */
    public void setBypass(boolean bypass) {
        isBypass = bypass;
    }

    public void setCatIntentList(JsonElement catIntentList) {
        this.catIntentList = catIntentList;
    }

    public void setCategories(JsonElement categories) {
        this.categories = categories;
    }

    public void setFeedbackOptions(JsonElement feedbackOptions) {
        this.feedbackOptions = feedbackOptions;
    }

    /**
     * Stores any int value without a range check.
     */
    public void setGrayscaleDisplayMethod(int grayscaleDisplayMethod) {
        this.grayscaleDisplayMethod = grayscaleDisplayMethod;
    }

    public void setHasAnnouncement(boolean hasAnnouncement) {
        this.hasAnnouncement = hasAnnouncement;
    }

    public void setHeadIntents(JsonElement headIntents) {
        this.headIntents = headIntents;
    }

    public void setHitFeedback(boolean hitFeedback) {
        this.hitFeedback = hitFeedback;
    }

    public void setHotQuestions(JsonElement hotQuestions) {
        this.hotQuestions = hotQuestions;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLabelClarification(JsonElement labelClarification) {
        this.labelClarification = labelClarification;
    }

    public void setListDisplayOption(JsonElement listDisplayOption) {
        this.listDisplayOption = listDisplayOption;
    }

    public void setListItems(JsonElement listItems) {
        this.listItems = listItems;
    }

    public void setLiveAgentAutoQueueInfo(JsonElement liveAgentAutoQueueInfo) {
        this.liveAgentAutoQueueInfo = liveAgentAutoQueueInfo;
    }

    public void setLiveAgentQueueInfo(JsonElement liveAgentQueueInfo) {
        this.liveAgentQueueInfo = liveAgentQueueInfo;
    }

    public void setLiveAgentRecommenderScenario(int liveAgentRecommenderScenario) {
        this.liveAgentRecommenderScenario = liveAgentRecommenderScenario;
    }

    public void setNextHeadIntents(JsonElement nextHeadIntents) {
        this.nextHeadIntents = nextHeadIntents;
    }

    public void setOrder(JsonElement order) {
        this.order = order;
    }

    public void setSimulatorMock(JsonElement simulatorMock) {
        this.simulatorMock = simulatorMock;
    }

    public void setSpecificHotQuestions(JsonElement specificHotQuestions) {
        this.specificHotQuestions = specificHotQuestions;
    }

    public void setSupportCaseDisplay(JsonElement supportCaseDisplay) {
        this.supportCaseDisplay = supportCaseDisplay;
    }

    public void setTaskFlowArticle(JsonElement taskFlowArticle) {
        this.taskFlowArticle = taskFlowArticle;
    }

    public void setTaskFlowButtonSelector(JsonElement taskFlowButtonSelector) {
        this.taskFlowButtonSelector = taskFlowButtonSelector;
    }

    public void setTaskFlowCard(JsonElement taskFlowCard) {
        this.taskFlowCard = taskFlowCard;
    }

    public void setTaskFlowIsEnd(boolean taskFlowIsEnd) {
        this.taskFlowIsEnd = taskFlowIsEnd;
    }

    public void setTaskFlowOptionSelector(JsonElement taskFlowOptionSelector) {
        this.taskFlowOptionSelector = taskFlowOptionSelector;
    }

    public void setTaskFlowPopup(JsonElement taskFlowPopup) {
        this.taskFlowPopup = taskFlowPopup;
    }

    public void setTaskFlowRelatedIntent(JsonElement taskFlowRelatedIntent) {
        this.taskFlowRelatedIntent = taskFlowRelatedIntent;
    }

    public void setTaskFlowText(JsonElement taskFlowText) {
        this.taskFlowText = taskFlowText;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public void setThreadNodeId(String threadNodeId) {
        this.threadNodeId = threadNodeId;
    }

    public void setUsingIsStyle(boolean usingIsStyle) {
        this.usingIsStyle = usingIsStyle;
    }
}
