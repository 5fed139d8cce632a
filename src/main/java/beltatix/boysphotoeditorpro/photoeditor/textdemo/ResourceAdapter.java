/*
 * Backs an AdapterView with a list of drawable ids: the row count and items come from that list, a
 * row's id is its position, and each row is an ImageView with 4 px padding showing the id's
 * drawable.
 */
package beltatix.boysphotoeditorpro.photoeditor.textdemo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * A list of drawables, one image a drawable id.
 */
public class ResourceAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held as given, not copied, so changes to the caller's list change what the adapter reports.
     */
    private final ArrayList<Integer> resIds;

    public ResourceAdapter(Context context, ArrayList<Integer> resIds) {
        this.context = context;
        this.resIds = resIds;
    }

    @Override
    public int getCount() {
        return resIds.size();
    }

    @Override
    public Object getItem(int position) {
        return resIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ImageView is made on each call; convertView is not used.
        ImageView image = new ImageView(context);
        image.setPadding(4, 4, 4, 4);
        image.setImageResource(resIds.get(position));
        return image;
    }
}
