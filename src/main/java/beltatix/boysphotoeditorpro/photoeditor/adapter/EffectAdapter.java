/*
 * Turns a list of overlay items into the thumbnail ids that ResourceAdapter shows, so row i of the
 * list stands for items.get(i).
 */
package beltatix.boysphotoeditorpro.photoeditor.adapter;

import android.content.Context;

import java.util.ArrayList;

import beltatix.boysphotoeditorpro.photoeditor.model.EffectItem;
import beltatix.boysphotoeditorpro.photoeditor.textdemo.ResourceAdapter;

/**
 * The overlay list: shows each item's thumbnail.
 */
public class EffectAdapter extends ResourceAdapter {

    public EffectAdapter(Context context, ArrayList<EffectItem> items) {
        super(context, thumbnails(items));
    }

    /**
     * Builds a new list in the items' order; the overlay ids are left out, as the list shows only
     * thumbnails.
     */
    private static ArrayList<Integer> thumbnails(ArrayList<EffectItem> items) {
        ArrayList<Integer> thumbResIds = new ArrayList<>();
        for (EffectItem item : items) {
            thumbResIds.add(item.getThumbResId());
        }
        return thumbResIds;
    }
}
