package com.dalveren.app.manager;

public class BBPathManager {
}
