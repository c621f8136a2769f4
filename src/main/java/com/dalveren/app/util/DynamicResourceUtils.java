package com.dalveren.app.util;

public class DynamicResourceUtils {
}
