/*
 * Adapts DeviceValues.collectCachedValue to Collector.ValueProvider through one instance created
 * when the class loads.
 */
package cn.zenbedex.android.collect.device;

public final class CachedProvider
  implements Collector.ValueProvider
{
  private static CachedProvider INSTANCE = new CachedProvider();

  /**
   * Every caller gets that same stateless instance.
   */
  public static CachedProvider getInstance()
  {
    return INSTANCE;
  }

  @Override
  public Object get()
  {
    return DeviceValues.collectCachedValue();
  }
}
