package com.dalveren.app.ui.follow.following.recommend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveren.app.database.orm.bean.DBContactInfo;

/** Draws one recommend-friends row: the contact's name (the header row has none). */
public class FriendViewProvider {

   public View getView(DBContactInfo contact, View convertView, ViewGroup parent) {
      TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
      String name = contact.getContactName();
      row.setText(name != null ? name : contact.getUsername());
      return row;
   }
}
