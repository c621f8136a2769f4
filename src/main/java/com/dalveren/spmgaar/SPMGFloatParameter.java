/*
 * Float parameter holder whose value starts as 0, not null.
 */
package com.dalveren.spmgaar;

public class SPMGFloatParameter extends SPMGParameterType<Float>{
  public SPMGFloatParameter(){
    setValue(0.f);
  }
}
