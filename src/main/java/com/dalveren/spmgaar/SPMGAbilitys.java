/*
 * Fixed 20-slot int buffer plus a count of used slots; it starts empty.
 */
package com.dalveren.spmgaar;

public class SPMGAbilitys {
  public int []mValues;
  public int count;
  public SPMGAbilitys(){
    count = 0;
    mValues = new int[20];
  }
}
