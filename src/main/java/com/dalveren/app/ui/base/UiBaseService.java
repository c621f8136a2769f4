package com.dalveren.app.ui.base;

/**
 * The application graph's UI service that the user graph can hand on; the graphs read no member
 * of it.
 */
public class UiBaseService {
}
