/*
 * Stand-in for the colour-picker library's listener: told each colour the user picks.
 */
package com.c.a;

public interface e {

    void a(int colour);
}
