// Stand-in for Google's datatransport runtime (not served by any registry): decides the input of the next try from
// the last input and result (null: stop).
package com.google.android.datatransport.runtime.retries;

public interface a<TInput, TResult> {
    TInput a(TInput input, TResult result);
}
