/*
 * Stand-in for the ad service's listener: the stand-in ad never calls it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void a() {
    }

    public void b() {
    }

    public void onAdClosed() {
    }
}
