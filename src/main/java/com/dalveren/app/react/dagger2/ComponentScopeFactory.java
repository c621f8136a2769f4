package com.dalveren.app.react.dagger2;

/**
 * The module of a React page graph (ReactComponent, and DaggerSdkComponent for the SDK's pages).
 * The graph builds its bindings from the activity holder and the React app component; this module
 * adds none of its own.
 */
public final class ComponentScopeFactory {
}
