/*
 * Unchecked exception that carries any Throwable as its cause.
 */
package com.dalveren.luban.threads;

public class ThreadWrapperException extends RuntimeException {

  public ThreadWrapperException(Throwable cause) {
    super(cause);
  }

}
