package cn.zenbedex.android.collect.device;

/**
 * Holds no state, so one eagerly built instance is shared by every caller.
 */
public final class SingletonProvider
  implements Collector.ValueProvider
{
  private static SingletonProvider INSTANCE = new SingletonProvider();

  public static SingletonProvider getInstance()
  {
    return INSTANCE;
  }

  @Override
  public Object get()
  {
    return DeviceValues.collectSingletonValue();
  }
}
