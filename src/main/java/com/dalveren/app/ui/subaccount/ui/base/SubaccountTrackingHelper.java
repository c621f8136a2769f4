package com.dalveren.app.ui.subaccount.ui.base;

public class SubaccountTrackingHelper {
}
