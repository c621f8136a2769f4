package com.dalveren.app.data.viewmodel;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids that the server blacklists for this user, as last synced.
 */
public class BlackListData {
    public List<Long> ids = new ArrayList<>();
}
