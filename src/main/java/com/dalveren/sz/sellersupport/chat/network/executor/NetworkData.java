package com.dalveren.sz.sellersupport.chat.network.executor;

/**
 * The outcome of one seller-support request: the parsed body, or an error code and message.
 * Code 0 is success (also for a successful response without a body, whose data is then null).
 */
public class NetworkData<T> {

  public T data;
  public int err_code;
  public String err_msg;

  public NetworkData(T data, String msg) {
    this.data = data;
    this.err_code = 0;
    this.err_msg = msg;
  }

  public NetworkData(int errCode, String errMsg) {
    this.err_code = errCode;
    this.err_msg = errMsg;
  }

  public boolean hasError() {
    return err_code != 0;
  }
}
