/*
 * Stand-in for the horizontal list library's adapter view: a horizontally scrolling view of an
 * adapter's items (see HListView).
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;

public abstract class AdapterView<T extends Adapter> extends HorizontalScrollView {

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
