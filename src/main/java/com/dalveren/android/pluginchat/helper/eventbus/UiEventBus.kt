package com.dalveren.android.pluginchat.helper.eventbus

/**
 * The chat plug-in's UI bus, one per application component. Views post their UI events on the
 * appkit UI bus while holding it (`uiEventBus.run { EventBus.post(name, event, UI_BUS) }`).
 */
class UiEventBus
