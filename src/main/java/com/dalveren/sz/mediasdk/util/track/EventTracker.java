/*
 * Declares a reporting contract made up entirely of void methods, each taking a String as its
 * first argument. The remaining arguments are event-specific strings, ints, booleans, floats, Gson
 * JsonObject or JsonArray payloads, or lists of BeautyItem. Nothing is returned, so callers get no
 * result or failure signal back through this interface, and any formatting, sending or error
 * handling rests with the implementing class. No method has a default body, so every implementing
 * class must provide all of them, and adding a method here breaks each existing implementation
 * until it does.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.beauty.BeautyItem;

import java.util.ArrayList;

/**
 * It has more than one abstract method, so it is not a functional interface and cannot be
 * implemented with a lambda.
 */
public interface EventTracker {
    /**
     * reportFlagStatus has exactly this parameter list (String, int, boolean). The two are
     * distinct methods that an implementation must supply separately, and only the method name
     * decides which one a call reaches.
     */
    void reportFlagEvent(String eventName, int eventFlag, boolean active);
    void reportCountEvent(String eventName, int count);
    void reportIndexEvent(String eventName, int index);
    void reportDetailedEvent(String eventName, String detail1, String detail2, int detailNumber1, String detail3, int detailNumber2);
    /**
     * The ratio is a float, which keeps only about seven significant digits, so a double value
     * passed in is narrowed and may lose precision.
     */
    void reportRatioEvent(String eventName, String detail1, String detail2, int number1, float ratio);
    void reportFlagStatus(String eventName, int eventFlag, boolean active);
    void reportSpeedToolClick(String eventName, String taskId, String taskType, int duration);
    void reportTimerImpression(String eventName, String taskId, String taskType, int duration, boolean active);
    void reportMediaState(String eventName, String state, int duration, boolean success, boolean completed, int index);
    void reportValueEvent(String eventName, int value);
    void reportMagicEditView(String eventName, boolean flag, int index);
    void reportNamedFlag(String obj1, boolean flag, String obj2);
    void reportSourceEvent(String eventName, String source, String status, int value, String extra);
    void reportMagicGiveUpCancel(String eventName, int step);
    /**
     * reportTripleEvent, reportNamedEvent, reportTripleStrings, reportStringTriple and the
     * reportTripleText variants all take three Strings. They are told apart only by name, and
     * within each call only position separates the three same-typed arguments.
     */
    void reportTripleEvent(String eventName, String obj1, String obj2);
    void reportLevelEvent(String eventName, int level);
    void reportRoundEvent(String eventName, int round);
    void reportTextDurationClick(String eventName, String key, int value, JsonObject jsonObject);
    void reportResultEvent(String eventName, String jsonString, String text, int duration);
    void reportStatusCode(String obj1, String obj2, int code);
    /**
     * integerBeautyParams holds boxed Integer, so its elements may be null, and unboxing such an
     * element throws NullPointerException. listSize is passed separately from listBeautyItem, and
     * nothing in this signature ties it to the list's real size.
     */
    void reportBeautyEffects(String eventName, String creationID, String musicID, int engineType, Integer[] integerBeautyParams, ArrayList<BeautyItem> listBeautyItem, int listSize);
    void reportTimedEvent(String eventName, String name, int size);
    void reportDurationEvent(String eventName, int duration);
    void reportSevenFieldEvent(String eventName, String eventType, String param1, String param2, String arg3, int arg4, int arg5);
    void reportAttemptEvent(String eventName, String arg2, String arg3, int arg4);
    void reportErrorCode(String eventName, int errorCode);
    void reportPairCounts(String eventName, int position, int length);
    void reportProcessSuccess(String eventName, String payloadKey, JsonArray payload);
    /**
     * This method takes nine positional parameters with interleaved String, int and boolean slots.
     * A call that swaps two arguments of the same type still compiles, so check argument order
     * against this declaration.
     */
    void reportSessionEvent(String param1, String param2, String source, String result, String text, int count, boolean flag, int value, boolean enabled);
    void reportViewState(String eventName, int position, int total, boolean state);
    void reportPositionEvent(String eventName, String key, int value);
    /**
     * The two JsonObject arguments are passed as references to the caller's objects, so an
     * implementation that modifies them changes what the caller holds.
     */
    void reportObjectPair(String eventName, JsonObject primary, String secondary, int index, JsonObject details);
    void reportSimpleCode(String eventName, int code);
    void reportIndexedEvent(String eventName, int index);
    void reportSequenceEvent(String eventName, String param1, String param2, int arg3, int size, String param5, int index);
    void reportPayloadItem(String eventName, String param1, int index, JsonObject obj);
    void reportMagicSaveClick(String eventName, int order);
    void reportSelectionEvent(String eventName, String eventId, String details, int index);
    void reportJsonEntry(String eventName, String key, JsonArray payload, int position);
    void reportNamedEvent(String eventName, String identifier, String groupID);
    void reportPhaseEvent(String eventName, int phase);
    void reportSwitchEvent(String eventName, String previousValue, String newValue, String operation, String scene, int duration, boolean success, int size);
    void reportRankEvent(String eventName, int rank);
    /**
     * The first six parameters are all Strings followed by one JsonObject, so only their position
     * distinguishes the six text values.
     */
    void reportTextEvent(String param1, String param2, String param3, String param4, String param5, String param6, JsonObject jsonObject);
    void reportLabelEvent(String eventName, String label);
    void reportProgressEvent(String eventName, int progress);
    /**
     * reportPageEvent, reportStringPair and its lettered variants, reportTwoStrings,
     * reportLabelEvent, recordStringPair and several other methods take exactly two Strings. They
     * differ only by name, so a call to the wrong one compiles without complaint.
     */
    void reportPageEvent(String param1, String param2);
    void reportSelectedBarUnselect(String eventName, String param2, String param3);
    void reportQuadEvent(String eventName, String category, String message, int popupCount);
    void reportCodeEvent(String eventName, int code);
    /**
     * A final modifier on an interface method parameter is not part of the signature:
     * implementations may omit it, and it has no effect on callers. The same holds for every final
     * parameter declared below.
     */
    void reportTimingEvent(String eventName, String sourceType, int transferType, int source, final JsonObject jsonObject, boolean mTrimEnable);
    void reportSelectedBarClick(String param1, String param2, String param3, boolean param4);
    /**
     * The String[] carries its own length, and the separate index int has no range tied to that
     * array in this signature.
     */
    void reportArrayEvent(String param1, String param2, String[] array, String param4, int index);
    void reportCountsFlags(String eventName, String event, boolean flag, int position, int value);
    void reportStageEvent(String eventName, String stage, String id, int startPos);
    void reportStateEvent(String eventName, int state);
    void reportObjectPosition(String eventName, JsonObject obj, int index, JsonArray entries);
    void reportTripleStrings(String eventName, String param2, String param3);
    void reportTaggedEvent(String param1, String param2, String param3, int param4, String param5, String param6, int param7);
    void reportRangeEvent(String eventName, int start, int end);
    void reportCategoryEvent(String eventName, String param2, int index);
    void reportTwoStrings(String eventName, String eventId);
    void reportMusicLoadingFailedImpression(String eventName, String dataSourceId, int resultState);
    void reportQuadStrings(String eventName, String message, String category, String popupType);
    void reportTemplateMediaClick(String eventName, String key, int value);
    void reportStringPair(String eventName, String suggestWords);
    void reportEntityEvent(String eventName, String jsonString, JsonArray entities, int index);
    void reportSourceTag(final String eventName, String param2, String param3, int param4);
    void reportTripleInts(String eventName, String activityId, int step, int delayTime, int triggerType);
    void reportRangedEvent(String eventName, String timeTaken, int cacheSize, int playAbility);
    void reportTextEditClick(String eventName, String key, int value, JsonObject jsonObject);
    void reportFlagEventExtended(String eventName, String eventKey, int eventValue, boolean eventFlag, String eventCategory, int eventPriority);
    void reportEditBackClick(String eventName, String key, int index);
    void reportBeautyPanelImpression(String eventName, String eventId, String mode, int source);
    void reportSizedEvent(String eventName, String param2, int param3, String param4, boolean param5, int param6);
    void reportLongEvent(String eventName, String param2, String param3, int param4, int param5, String param6, int param7);
    void reportFlagText(String eventName, String text, boolean enabled);
    void reportEditGiveUpImpression(String eventName, String key, JsonArray payload, int local);
    void recordStringPair(String producer, String groupKey);
    void reportSimpleText(String eventName, String key, String data, int status, String reason);
    void reportLayoutEvent(String eventName, String key, boolean flag, int count, int totalCount, int totalPages);
    void reportVideoFullToastImpression(String eventName, String key);
    void reportPayloadRaw(String eventName, JsonObject jsonObject, String param3, String param4, int param5);
    void reportUseTemplateClick(String eventName, String param2);
    void reportMusicEditView(final String eventName, final int errorCode, final boolean flag);
    /**
     * This follows the same pattern as reportBeautyEffects, an ArrayList of BeautyItem plus a
     * separate size count, but without the Integer array or the music id.
     */
    void reportBeautySaved(String eventName, String creationID, int engineType, ArrayList<BeautyItem> listBeautyItem, int listSize);
    void reportCodeOnly(String eventName, int code);
    void reportIndexOnly(String eventName, int index);
    void reportJsonStatus(String eventName, JsonObject jsonObject, String secondary, int count);
    void reportJsonIndex(String eventName, JsonObject jsonObject, int count);
    void reportNamedCount(String eventName, String category, int count);
    void reportStringTriple(String eventName, String param2, String param3);
    /**
     * Two JsonArray arguments sit next to each other, so passing them in swapped order still
     * compiles.
     */
    void reportDurationEditView(String eventName, String arg2, int arg3, JsonArray arg4, JsonArray arg5, boolean arg6);
    void reportHotMusicUseClick(final String eventName, String param2, boolean param3, int param4, int param5);
    void reportFlagPosition(String eventName, String key, boolean value, int count, int position);
    void reportMagicToolImpression(final String eventName, String param2, String param3, int param4);
    void reportStateTag(String eventName, int error, String message, boolean success, int mode);
    void reportEntityText(String eventName, JsonArray entity, String payload);
    /**
     * reportIntOnly and its lettered variants all take (String, int), as do reportCodeOnly,
     * reportIndexOnly, reportSimpleCode, reportErrorCode and others. Java cannot tell them apart
     * by arguments, so the method name alone decides which report is made.
     */
    void reportIntOnly(String eventName, int event);
    void reportStringOnlyB(String eventName, String mark);
    void reportFlagString(String eventName, String key, boolean flag, int error);
    void reportTripleTextB(String eventName, String param2, String param3);
    void reportTripleTextC(String match, String startDate, String endDate);
    void reportRangeEntity(String eventName, String key, int startIndex, int endIndex, JsonArray entity, boolean founded);
    void reportStatusPayload(String eventName, int statusCode, JsonObject payload, String secondary, int count);
    void reportNamedIndex(String eventName, String name, int index);
    /**
     * reportNamedIntB through reportNamedIntJ share the parameter list (String, String, int) and
     * differ only by name. Each needs its own implementation, and calling the wrong letter
     * compiles without complaint.
     */
    void reportNamedIntB(String eventName, String eventType, int eventStatus);
    void reportVoiceoverBackClick(String eventName, int extra);
    void reportSevenText(final String eventName, final String param2, final String param3, final int param4, final int param5, final String param6, final int param7);
    void reportEditGiveUpCancel(String eventName, int statusCode);
    void reportTrimNextClick(String eventName, int errorCode);
    void reportNamedIndexB(final String eventName, final String param2, final int param3);
    void reportTemplatePreviewNextClick(String eventName, final String param2);
    void reportPairSizes(String eventName, String exception, int source, int rowCount);
    void reportPayloadPair(String eventName, String key, JsonArray payload, String secondaryKey, int value, String tertiaryKey);
    void reportObjectIndex(String eventName, final String param2, final int param3, JsonObject param4);
    void reportStickerDurationClick(final String eventName, String name, final int replyId, JsonObject jsonObject);
    void reportIntOnlyB(String eventName, int resultCode);
    void reportStringQuad(final String eventName, final String producer, final String groupKey, final int count, final String selectMode);
    /**
     * The lettered IntPair methods do not all share one parameter list. B and D match this one,
     * while C and E add a String before the two ints and F adds two Strings.
     */
    void reportIntPair(String eventName, int param2, int param3);
    void reportIntOnlyC(String param1, int param2);
    void reportStringQuadB(String eventName, String param2, String param3, int param4);
    void reportIntOnlyD(String eventName, int param2);
    /**
     * These eight parameters are declared across two lines. As elsewhere, the final modifiers on
     * eventIndex and extraEvent bind only this declaration, not implementations.
     */
    void reportOctet(String eventName, String videoId, String event, boolean success, String msg,
                     String artifactSummary, final int eventIndex, final String extraEvent);
    void reportTemplateTrimView(String eventName, String param2, int param3, boolean param4);
    void reportNamedIntC(String eventName, String eventType, int eventStatus);
    void reportNamedIntD(String eventName, String eventType, int eventStatus);
    void reportNamedIntE(String eventName, String eventType, int eventStatus);
    void reportNamedIntF(String eventName, String eventType, int eventStatus);
    void reportNamedIntG(String eventName, String eventType, int eventStatus);
    void reportTextChanged(String eventName, JsonObject jsonObject, String param3, String param4, int param5);
    void reportIntOnlyE(String eventName, int value);
    void reportFloatEvent(String eventName, String param2, String param3, int param4, float param5);
    void reportQuadTextB(String eventName, String param2, String param3, String param4);
    void reportStickerRetryClick(String eventName, int param1);
    void reportEntryInt(String eventName, int eventValue, JsonArray entry, String label);
    void reportQuadTextC(String eventName, String param2, String param3, String param4, int param5);
    void reportObjectEventB(String eventName, String key, int value, JsonObject jsonObject);
    void reportVolumeTabMusicClick(String eventName, int param1);
    void reportTripleTextD(String event, String step, String status);
    void reportRemoveMagicClick(String eventName, String error, String reason, int code, String message);
    void reportSevenMixed(String eventName, int param2, String param3, String param4, int param5, String param6, String param7);
    void reportEndDownloadTemplate(String eventName, String param2, boolean param3);
    void reportIntPairB(String eventName, int param2, int param3);
    void reportIntPairC(String eventName, String key, int value, int total);
    void reportPermissionSettingClick(String eventName, int param1);
    void reportObjectEventC(String eventName, String key, int duration, JsonObject jsonObject);
    void reportSevenMixedB(String eventName, String param2, String param3, int param4, String param5, String param6, int param7);
    void reportNamedIntH(String eventName, String eventType, int eventStatus);
    void reportStringPairB(String eventName, String productId);
    void reportObjectEventD(String eventName, String param2, int param3, JsonObject param4);
    void reportIntPairD(String eventName, int eventState, int eventStatus);
    void reportIntOnlyI(String eventName, int value);
    void reportSevenMixedC(String eventName, String eventType, String category, int startTime, String param2, String param3, int param4);
    void reportIntPairE(String eventName, String key, int value, int count);
    void reportStringC(String eventName, String message, boolean flag, String button);
    void reportNamedIntI(String eventName, String eventType, int eventStatus);
    void reportStringQuadC(String eventName, String param2, String param3, int param4, String param5);
    void reportStringPairC(String eventName, String key);
    void reportObjectFlag(String eventName, String key, int value, JsonObject jsonObject, boolean flag);
    void reportStringPairD(String eventName, String key);
    void reportTripleTextE(String eventName, String param2, String param3);
    void reportIntOnlyJ(String eventName, int param1);
    void reportIntOnlyK(String eventName, int eventValue);
    /**
     * This is the widest signature here, with fifteen parameters mixing String, JsonObject, int
     * and boolean. Its int and boolean slots alternate near the end, so a misordered call can
     * compile and report the wrong values.
     */
    void reportMusicChanged(String eventName, String param2, String imageId, String param4, int param5, String param6, JsonObject param7,
                              String param8, int param9, boolean param10, int param11, boolean param12, int param13, int param14, int param15);
    void reportIntOnlyL(String eventName, int param1);
    void reportStringMixed(String param1, String param2, int param3, String param4, boolean param5, boolean param6, int param7);
    void reportStringQuadD(String eventName, String param2, String param3, int param4, String param5);
    void reportNamedIntJ(String eventName, String eventType, int eventStatus);
    void reportIntPairF(String eventName, String param2, String param3, int param4, int param5);
    /**
     * Like the beauty methods above, this passes an ArrayList of BeautyItem together with a
     * separate itemsSize count, and the interface does not require the two to agree.
     */
    void reportEntityIndex(String eventName, String value, String id, int index, ArrayList<BeautyItem> items, int itemsSize);
}
