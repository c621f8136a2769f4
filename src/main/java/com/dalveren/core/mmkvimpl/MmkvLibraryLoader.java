package com.dalveren.core.mmkvimpl;

import com.tencent.mmkv.MMKV;

public final class MmkvLibraryLoader implements MMKV.LibLoader {

  public final MMKVDataStoreFactory context;

  /**
   * The factory is kept so its context is read when a library loads, not at construction.
   */
  public MmkvLibraryLoader(MMKVDataStoreFactory context) {
    this.context = context;
  }

  @Override
  public final void loadLibrary(String libName) {
    com.ixtefen.cropimage.library.Md5Util2.loadLibrary(this.context.context, libName);
  }

}
