package com.c.a;

/**
 * Stand-in for the colour-picker library's listener: told each colour the user picks.
 */
public interface e {

    void a(int colour);
}
