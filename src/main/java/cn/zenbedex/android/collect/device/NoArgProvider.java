package cn.zenbedex.android.collect.device;

public final class NoArgProvider
  implements Collector.ValueProvider
{
  private NoArgProvider()
  {
  }

  /**
   * Holds no state; each call returns a new instance.
   */
  public static NoArgProvider create()
  {
    return new NoArgProvider();
  }

  @Override
  public Object get()
  {
    return DeviceValues.collectNoArgValue();
  }
}
