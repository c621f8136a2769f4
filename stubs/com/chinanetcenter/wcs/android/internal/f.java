// Stand-in for the Wangsu (ChinaNetCenter) WCS upload SDK (a vendor SDK, not served by any registry): an upload request: a URL, b method, c headers, d form fields, f file, g file
// name, i progress callback.
package com.chinanetcenter.wcs.android.internal;

import com.chinanetcenter.wcs.android.network.c;
import java.io.File;
import java.util.Map;

public class f {
    public String a;
    public c b;
    public Map<String, String> c;
    public Map<String, String> d;
    public File f;
    public String g;
    public i<f> i;
}
