/*
 * Empty marker interface with no methods, implemented by NetworkModule2 among these classes.
 */
package com.dalveren.app.application;

public interface ComponentBase {

}
