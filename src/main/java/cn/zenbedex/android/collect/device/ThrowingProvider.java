package cn.zenbedex.android.collect.device;

public final class ThrowingProvider
  implements Collector.ValueProvider
{
  private static ThrowingProvider INSTANCE = new ThrowingProvider();

  public static ThrowingProvider getInstance()
  {
    return INSTANCE;
  }

  /**
   * The Throwable in this signature means the caller must handle whatever collectThrowingValue
   * raises.
   */
  @Override
  public Object get()
    throws Throwable
  {
    return DeviceValues.collectThrowingValue();
  }
}
