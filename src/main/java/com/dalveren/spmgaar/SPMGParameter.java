/*
 * Pairs a key with a typed value held in an Integer, Boolean or Float holder, chosen by the
 * constructor overload. getValue and setValue dispatch on the holder's exact class, so the boxed
 * type always matches the constructor used.
 */
package com.dalveren.spmgaar;

public class SPMGParameter {
  /**
   * No constructor sets the key, so it stays null until setKey is called.
   */
  private String mKey;
  private Object mParamValue;
  public SPMGParameter(int value){
    mParamValue = new SPMGIntegerParameter();
    setValue(value);
  }
  public SPMGParameter(boolean value){
    mParamValue = new SPMGBooleanParameter();
    setValue(value);
  }
  public SPMGParameter(float value){
    mParamValue = new SPMGFloatParameter();
    setValue(value);
  }
  public String getKey() {
    return mKey;
  }

  /**
   * Returns the boxed value of whichever holder was created; for example, new SPMGParameter(2.5f)
   * yields a Float.
   */
  public Object getValue() {
    Class classtype= mParamValue.getClass();

    if(classtype == SPMGIntegerParameter.class)
      return ((SPMGIntegerParameter)mParamValue).getValue();

    if(classtype == SPMGBooleanParameter.class)
      return ((SPMGBooleanParameter)mParamValue).getValue();

    if(classtype == SPMGFloatParameter.class)
      return ((SPMGFloatParameter)mParamValue).getValue();
    return 0;
  }

  public void setKey(String mKey) {
    this.mKey = mKey;
  }

  /**
   * The value must match the holder chosen at construction: a Float passed to a parameter built
   * from an int throws ClassCastException. A null value is stored as is.
   */
  public void setValue(Object value) {

    Class classtype= mParamValue.getClass();

    if(classtype == SPMGIntegerParameter.class)
      ((SPMGIntegerParameter)mParamValue).setValue((Integer)value);
    else if(classtype == SPMGBooleanParameter.class)
      ((SPMGBooleanParameter)mParamValue).setValue((Boolean)value);
    else if(classtype == SPMGFloatParameter.class)
      ((SPMGFloatParameter)mParamValue).setValue((Float)value);
  }
}
