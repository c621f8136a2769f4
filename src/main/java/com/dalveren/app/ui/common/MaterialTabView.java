package com.dalveren.app.ui.common;

public class MaterialTabView {
}
