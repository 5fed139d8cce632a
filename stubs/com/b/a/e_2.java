/*
 * Stand-in for an image loading library: e_2.b(context).a(resId).a(alpha).d().a(imageView) puts the
 * drawable into the ImageView at once, at that alpha (0 to 1).
 */
package com.b.a;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

public class e_2 {

    private final Context context;
    private int resId;
    private float alpha = 1;

    private e_2(Context context) {
        this.context = context;
    }

    public static e_2 b(Context context) {
        return new e_2(context);
    }

    public e_2 a(Integer resId) {
        this.resId = resId;
        return this;
    }

    public e_2 a(float alpha) {
        this.alpha = alpha;
        return this;
    }

    /** Nothing to set: the drawable is shown at once, with no animation. */
    public e_2 d() {
        return this;
    }

    public void a(ImageView target) {
        target.setImageDrawable(ContextCompat.getDrawable(context, resId));
        target.setAlpha(alpha);
    }
}
