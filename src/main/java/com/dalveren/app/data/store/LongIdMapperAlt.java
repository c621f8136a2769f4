package com.dalveren.app.data.store;

import com.dalveren.app.util.Mapper;

public class LongIdMapperAlt implements Mapper {

  public LongIdMapperAlt(LegacyDataStore legacyDataStore) {
  }

  @Override
  public Object map(Object id) {
    return (Long) id;
  }

}
