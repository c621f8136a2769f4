package com.dalveren.app.ui.follow.following.recommend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalveren.app.database.orm.bean.DBContactInfo;

import java.util.ArrayList;

/** The recommend-friends list: the header row and the contacts, each drawn by the row provider. */
public class FriendAdapter extends BaseAdapter {
   public final FriendViewProvider viewProvider;
   public ArrayList<DBContactInfo> items = new ArrayList<>();

   public FriendAdapter(FriendViewProvider viewProvider) {
      this.viewProvider = viewProvider;
   }

   @Override
   public int getCount() {
      return items.size();
   }

   @Override
   public DBContactInfo getItem(int position) {
      return items.get(position);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      return viewProvider.getView(getItem(position), convertView, parent);
   }
}
