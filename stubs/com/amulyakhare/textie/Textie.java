// Stand-in for the Textie span-text library (not served by any registry): the library's public name for the builder f.
package com.amulyakhare.textie;

import android.content.Context;

public class Textie extends f {
    public Textie(Context context) {
        super(context);
    }

    public Textie(Context context, String format) {
        super(context, format);
    }
}
