package com.dalveren.xmltransform.x2c;

import android.content.Context;
import android.view.View;

/** A layout turned into code: builds the view tree of one layout resource. */
public interface IViewCreator {
    View createView(Context context);
}
