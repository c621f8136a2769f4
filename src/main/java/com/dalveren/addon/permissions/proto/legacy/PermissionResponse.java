/*
 * The legacy response both permission bridges send back. The two factory methods fix the status
 * and error pair: an error is status 0, error 1, with empty lists and tap action 0, and a success
 * is status 1, error 0, with the caller's lists and the enum ordinal. The constructor also packs
 * the results, statuses and tap action into a PermissionResponseData, so the same values appear
 * both at the top level and under "data".
 */
package com.dalveren.addon.permissions.proto.legacy;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.permissions.proto.PermissionResponseData;
import com.dalveren.addon.permissions.proto.PopupTapAction;

import java.util.Collections;
import java.util.List;

public class PermissionResponse {

    /**
     * Denotes whether the entire request was processed. Possible values: 1 = Processed, 0 =
     * Not processed
     */
    @SerializedName("status")
    private final int status;

    /**
     * Error code- 1: Failed, 0 : None
     */
    @SerializedName("error")
    private final int error;

    @SerializedName("resultList")
    private final List<Boolean> resultList;

    @SerializedName("data")
    private final PermissionResponseData data;

    @SerializedName("authorizationStatuses")
    private final List<Integer> authorizationStatuses;

    @SerializedName("popupTapAction")
    private final int popupTapAction;

    @SerializedName("errorMessage")
    private final String errorMessage;

    public PermissionResponse(int status, int error, List<Boolean> resultList, String errorMessage,
        List<Integer> authorizationStatuses, int popupTapAction) {
        this.status = status;
        this.error = error;
        this.resultList = resultList;
        this.popupTapAction = popupTapAction;
        // The nested data is built from the same list references as the top-level fields.
        this.data = new PermissionResponseData(resultList, authorizationStatuses, popupTapAction);
        this.errorMessage = errorMessage;
        this.authorizationStatuses = authorizationStatuses;
    }

    public static PermissionResponse createErrorResponse(String errorMessage) {
        // A tap action of 0 is the same value NONE's ordinal gives.
        return new PermissionResponse(0, 1, Collections.emptyList(), errorMessage,
            Collections.emptyList(), 0);
    }

    public static PermissionResponse createSuccessResponse(List<Boolean> permissionsGranted,
        List<Integer> authorizationStatuses, PopupTapAction popupTapAction) {
        // The enum is sent as its ordinal, for example SETTINGS becomes 2. A null popupTapAction
        // throws a NullPointerException here.
        return new PermissionResponse(1, 0, permissionsGranted, null,
            authorizationStatuses, popupTapAction.ordinal());
    }
}
