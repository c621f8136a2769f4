package com.dalveren.plugins.accountfacade.data.model;

public class UserInfo {
}
