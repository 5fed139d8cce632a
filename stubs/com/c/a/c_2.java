/*
 * Stand-in for the colour-picker library's wheel: only its types are used.
 */
package com.c.a;

public class c_2 {

    public enum a_2 {
        FLOWER
    }
}
