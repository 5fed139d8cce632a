/*
 * Stand-in for the colour-picker library's positive button listener: told the picked colour and
 * the colours that were offered.
 */
package com.c.a.a;

import android.content.DialogInterface;

public interface a_2 {

    void a(DialogInterface dialog, int colour, Integer[] colours);
}
