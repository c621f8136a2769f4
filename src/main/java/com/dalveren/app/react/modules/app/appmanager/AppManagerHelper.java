package com.dalveren.app.react.modules.app.appmanager;

public class AppManagerHelper {
}
