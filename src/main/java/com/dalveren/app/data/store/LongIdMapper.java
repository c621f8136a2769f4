package com.dalveren.app.data.store;

import com.dalveren.app.util.Mapper;

public class LongIdMapper implements Mapper {

  public LongIdMapper(LegacyDataStore legacyDataStore) {
  }

  @Override
  public Object map(Object id) {
    return (Long) id;
  }

}
