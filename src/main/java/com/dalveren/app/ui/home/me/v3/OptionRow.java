package com.dalveren.app.ui.home.me.v3;

public class OptionRow {
}
