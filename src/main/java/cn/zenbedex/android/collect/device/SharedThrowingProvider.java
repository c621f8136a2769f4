package cn.zenbedex.android.collect.device;

public final class SharedThrowingProvider
  implements Collector.ValueProvider
{
  private static SharedThrowingProvider INSTANCE = new SharedThrowingProvider();

  public static SharedThrowingProvider getInstance()
  {
    return INSTANCE;
  }

  /**
   * The Throwable in this signature lets whatever collectSharedValue raises pass straight to the
   * caller unwrapped.
   */
  @Override
  public Object get()
    throws Throwable
  {
    return DeviceValues.collectSharedValue();
  }
}
