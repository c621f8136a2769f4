package cn.zenbedex.android.collect.device;

/**
 * Shared stateless instance; every get() calls collectInstanceValue again.
 */
public final class InstanceProvider
  implements Collector.ValueProvider
{
  private static InstanceProvider INSTANCE = new InstanceProvider();

  public static InstanceProvider getInstance()
  {
    return INSTANCE;
  }

  @Override
  public Object get()
  {
    return DeviceValues.collectInstanceValue();
  }
}
