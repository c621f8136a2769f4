/*
 * Class with no members; both tab providers store an instance but never read it.
 */
package com.dalveren.app.ui.home;

public class HomeModule {
}
