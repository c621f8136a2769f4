// Stand-in for the Textie span-text library (not served by any registry): the formatter a text part hands its text to.
package com.amulyakhare.textie;

public interface a {
    CharSequence format(Object source);
}
