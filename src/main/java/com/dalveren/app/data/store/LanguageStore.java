package com.dalveren.app.data.store;

/**
 * The language setting's store that the change-language interactor is given, a new one for each view. No caller reads a member of it yet, so it holds nothing.
 */
public class LanguageStore {
}
