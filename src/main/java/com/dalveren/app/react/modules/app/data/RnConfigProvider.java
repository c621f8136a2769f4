package com.dalveren.app.react.modules.app.data;

public class RnConfigProvider {
}
