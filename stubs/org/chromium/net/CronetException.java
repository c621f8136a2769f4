// Stand-in for Cronet (Chromium's network engine, not served by any registry): a failed request.
package org.chromium.net;

import java.io.IOException;

public abstract class CronetException extends IOException {
    protected CronetException(String message, Throwable cause) {
        super(message, cause);
    }
}
