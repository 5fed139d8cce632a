/*
 * Stand-in for the horizontal list library's list: a scrollable row of all the adapter's views; a
 * tap on one tells the item click listener its position.
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HListView extends AdapterView<ListAdapter> {

    private final LinearLayout row;
    private OnItemClickListener onItemClickListener;

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    /**
     * Unlike the library's list, which recycles views and builds only visible ones, this stub
     * builds every item at once and ignores later adapter changes.
     */
    public void setAdapter(final ListAdapter adapter) {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View item = adapter.getView(position, null, row);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(HListView.this, item, position, adapter.getItemId(position));
                    }
                }
            });
            row.addView(item);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
