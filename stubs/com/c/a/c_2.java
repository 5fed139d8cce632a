package com.c.a;

/**
 * Stand-in for the colour-picker library's wheel: only its types are used.
 */
public class c_2 {

    public enum a_2 {
        FLOWER
    }
}
