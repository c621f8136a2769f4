package cn.zenbedex.android.collect.device;

import android.content.Context;

public final class ContextValueProvider
  implements Collector.ValueProvider
{
  private final Context context;

  private ContextValueProvider(Context context)
  {
    this.context = context;
  }

  /**
   * Each call makes a separate provider holding only the given Context.
   */
  public static ContextValueProvider create(Context context)
  {
    return new ContextValueProvider(context);
  }

  @Override
  public Object get()
  {
    return DeviceValues.collectContextValue(this.context);
  }
}
