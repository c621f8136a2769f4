package com.dalveren.app.data.viewmodel;

public class UserData {
}
