/*
 * Binds album rows from a cursor into list items showing the album name, its item count and a
 * cover thumbnail. Each row is turned into an Album with Album.valueOf, and the cover is loaded
 * through the configured image engine. Both constructors read the same placeholder drawable from
 * the current theme.
 */
package com.zhihu.matisse.internal.ui.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhihu.matisse.R;
import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.io.File;

public class AlbumListAdapter extends CursorAdapter {

    /**
     * Read once per adapter from the theme attribute and shown while a cover thumbnail loads.
     */
    private final Drawable placeholderDrawable;

    public AlbumListAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        // Resolves album_thumbnail_placeholder from the context's theme; the TypedArray is
        // recycled right after because it is a pooled resource.
        TypedArray ta = context.getTheme().obtainStyledAttributes(
                new int[]{R.attr.album_thumbnail_placeholder});
        placeholderDrawable = ta.getDrawable(0);
        ta.recycle();
    }

    public AlbumListAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        TypedArray ta = context.getTheme().obtainStyledAttributes(
                new int[]{R.attr.album_thumbnail_placeholder});
        placeholderDrawable = ta.getDrawable(0);
        ta.recycle();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the ListView attaches each row view itself.
        return LayoutInflater.from(context).inflate(R.layout.album_list_item_layout, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Album album = Album.valueOf(cursor);
        TextView tvName=view.findViewById(R.id.tv_name);
        tvName.setText(album.getDisplayName(context));
        TextView tvCount=view.findViewById(R.id.tv_count);
        tvCount.setText(context.getString(R.string.album_count,album.getCount()));
        ImageView ivCover=view.findViewById(R.id.iv_cover);
        // The thumbnail is sized from the album_item_image_size dimension, and the cover file path
        // is wrapped as a file URI for the engine.
        SelectionSpec.getInstance().imageEngine.loadThumbnail(context, context.getResources().getDimensionPixelSize(R.dimen.album_item_image_size),
                placeholderDrawable, ivCover, Uri.fromFile(new File(album.getCoverPath())));
    }
}
