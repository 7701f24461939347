/*
 * Keeps the picked items in a LinkedHashSet, so each file appears once and pick order is kept. The
 * list methods turn it into Items, content Uris or file paths for the result.
 */
package com.zhihu.matisse.internal.model;

import android.content.Context;
import android.net.Uri;

import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.PathUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The items picked so far, in the order they were picked.
 */
public class SelectedItemCollection {
    private final Context mContext;
    private final Set<Item> mItems = new LinkedHashSet<>();

    public SelectedItemCollection(Context context) {
        mContext = context;
    }

    /**
     * Returns false when an equal item, with the same id and Uri, is already picked.
     */
    public boolean add(Item item) {
        return mItems.add(item);
    }

    public boolean remove(Item item) {
        return mItems.remove(item);
    }

    public boolean isSelected(Item item) {
        return mItems.contains(item);
    }

    public boolean isEmpty() {
        return mItems.isEmpty();
    }

    public int count() {
        return mItems.size();
    }

    /** 1-based place of the item in the pick, 0 if it is not picked. */
    public int checkedNumOf(Item item) {
        // indexOf gives -1 for an unpicked item, so the result is 0; for example, after picking X
        // then Y, Y gives 2. A copy is made on each call.
        int index = new ArrayList<>(mItems).indexOf(item);
        return index + 1;
    }

    public List<Item> asList() {
        return new ArrayList<>(mItems);
    }

    public ArrayList<Uri> asListOfUri() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (Item item : mItems) {
            uris.add(item.getContentUri());
        }
        return uris;
    }

    public ArrayList<String> asListOfString() {
        ArrayList<String> paths = new ArrayList<>();
        for (Item item : mItems) {
            // Each path costs a content resolver query and may be null when no path is found.
            paths.add(PathUtils.getPath(mContext, item.getContentUri()));
        }
        return paths;
    }
}
