package com.dalveren.app.data;

/**
 * The app's data repository. The React component hands it on from the user component. No caller reads a member of it yet, so it holds nothing.
 */
public class DataRepository {
}
