// Stand-in for Google's datatransport CCT backend (not served by any registry): one call of a retried operation.
package com.google.android.datatransport.cct;

public interface b<TInput, TResult, TException extends Throwable> {
    TResult a(TInput input) throws TException;
}
