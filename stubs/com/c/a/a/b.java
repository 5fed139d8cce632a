/*
 * Stand-in for the colour-picker library's dialog builder. The dialog offers the given number of
 * colours, evenly round the colour wheel, as swatches (each tagged with its colour); a tap picks
 * one, and the positive button hands the picked colour on. The wheel type is not drawn.
 */
package com.c.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.GridLayout;

import com.c.a.c_2;
import com.c.a.e;

public class b {

    private final Context context;
    private int colour;
    private int count = 12;
    private e onPicked;
    private String positiveText;
    private a_2 onPositive;
    private String negativeText;
    private DialogInterface.OnClickListener onNegative;
    private boolean cancelable = true;

    private b(Context context) {
        this.context = context;
    }

    public static b a(Context context) {
        return new b(context);
    }

    /** The colour picked before any tap. */
    public b a(int colour) {
        this.colour = colour;
        return this;
    }

    public b a(c_2.a_2 wheelType) {
        return this;
    }

    public b b(int count) {
        this.count = count;
        return this;
    }

    public b a(e onPicked) {
        this.onPicked = onPicked;
        return this;
    }

    public b a(String text, a_2 onPositive) {
        positiveText = text;
        this.onPositive = onPositive;
        return this;
    }

    public b a(String text, DialogInterface.OnClickListener onNegative) {
        negativeText = text;
        this.onNegative = onNegative;
        return this;
    }

    public b a(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AlertDialog a() {
        final Integer[] colours = new Integer[count];
        GridLayout swatches = new GridLayout(context);
        swatches.setColumnCount(6);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            colours[i] = Color.HSVToColor(new float[]{360f * i / count, 1, 1});
            View swatch = new View(context);
            swatch.setBackgroundColor(colours[i]);
            swatch.setTag(colours[i]);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    colour = (Integer) v.getTag();
                    onPicked.a(colour);
                }
            });
            swatches.addView(swatch, size, size);
        }
        return new AlertDialog.Builder(context).setView(swatches).setCancelable(cancelable)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onPositive.a(dialog, colour, colours);
                    }
                })
                .setNegativeButton(negativeText, onNegative)
                .create();
    }
}
