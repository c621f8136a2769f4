package cn.zenbedex.android.collect.device;

import android.content.Context;

public final class ContextProvider
  implements Collector.ValueProvider
{
  private final Context context;

  private ContextProvider(Context context)
  {
    this.context = context;
  }

  /**
   * Each call builds a separate provider bound to the given Context.
   */
  public static ContextProvider create(Context context)
  {
    return new ContextProvider(context);
  }

  @Override
  public Object get()
  {
    return DeviceValues.collectContextInfo(this.context);
  }
}
