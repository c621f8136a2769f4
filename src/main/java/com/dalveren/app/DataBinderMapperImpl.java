/*
 * Registers this module's data-binding layouts and chains to the base adapters mapper through
 * collectDependencies.
 */
package com.dalveren.app;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import com.dalveren.ar.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray LAYOUT_ID_MAP;
  static {
    // Maps two layout resource ids to the indices 1 and 2; the initial capacity of 2 matches the
    // number of entries.
    LAYOUT_ID_MAP = new SparseIntArray(2);
    LAYOUT_ID_MAP.put(R.layout.me_tab_option_row, 1);
    LAYOUT_ID_MAP.put(R.layout.my_account_view_2, 2);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
