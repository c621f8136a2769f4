/*
 * Boolean parameter holder whose value starts as false, not null.
 */
package com.dalveren.spmgaar;

public class SPMGBooleanParameter extends SPMGParameterType<Boolean>{
  public SPMGBooleanParameter(){
    setValue(false);
  }
}
