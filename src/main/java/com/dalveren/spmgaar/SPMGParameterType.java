/*
 * Generic mutable holder of one value, which is null until it is set.
 */
package com.dalveren.spmgaar;

public class SPMGParameterType<T> {
  private T mValue;
  public SPMGParameterType(){}

  public T getValue() {
    return mValue;
  }

  public void setValue(T mValue) {
    this.mValue = mValue;
  }
}
