package com.dalveren.app.data.store;

public class SettingConfigStore {
}
