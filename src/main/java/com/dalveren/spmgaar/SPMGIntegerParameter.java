/*
 * Integer parameter holder whose value starts as 0, not null.
 */
package com.dalveren.spmgaar;

public class SPMGIntegerParameter extends SPMGParameterType<Integer>{
  public SPMGIntegerParameter(){
    setValue(0);
  }
}
