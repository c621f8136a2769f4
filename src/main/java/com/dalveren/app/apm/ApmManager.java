package com.dalveren.app.apm;

public class ApmManager {
}
