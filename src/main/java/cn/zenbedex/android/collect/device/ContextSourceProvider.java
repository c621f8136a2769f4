package cn.zenbedex.android.collect.device;

import android.content.Context;

public final class ContextSourceProvider
  implements Collector.ValueProvider
{
  private Context context;

  private ContextSourceProvider(Context context)
  {
    this.context = context;
  }

  /**
   * Each call returns a new provider, so instances share no state.
   */
  public static ContextSourceProvider create(Context context)
  {
    return new ContextSourceProvider(context);
  }

  @Override
  public Object get()
  {
    return DeviceValues.collectContextSource(this.context);
  }
}
