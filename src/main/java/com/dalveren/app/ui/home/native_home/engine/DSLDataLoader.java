package com.dalveren.app.ui.home.native_home.engine;

public class DSLDataLoader {
}
