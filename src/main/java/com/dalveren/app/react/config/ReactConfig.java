package com.dalveren.app.react.config;

public class ReactConfig {
}
