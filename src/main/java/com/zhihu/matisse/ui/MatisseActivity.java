/*
 * Shows a grid of one album's media, lets the user pick items within SelectionSpec's limits, and
 * returns the pick as uris and path strings. AlbumCollection loads the album list, and each load
 * calls showAlbum, which restarts the media loader whose cursor feeds MediaAdapter. Tapping an
 * image toggles it in SelectedItemCollection and redraws the grid. Tapping a video opens
 * VideoPreviewActivity, and an OK result from it picks the video and finishes. AlbumListActivity's
 * OK result switches the album by its cursor position.
 */
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhihu.matisse.R;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.loader.AlbumMediaLoader;
import com.zhihu.matisse.internal.model.AlbumCollection;
import com.zhihu.matisse.internal.model.SelectedItemCollection;
import com.zhihu.matisse.internal.ui.AlbumListActivity;
import com.zhihu.matisse.internal.ui.VideoPreviewActivity;
import com.zhihu.matisse.internal.ui.widget.WarnDialog;
import com.zhihu.matisse.util.Util;

import java.util.Locale;

/**
 * The picker: a grid of the media of one album. Tapping an image picks or unpicks it, a video
 * opens its preview, the title opens the album list, and apply returns the pick.
 */
public class MatisseActivity extends AppCompatActivity implements AlbumCollection.AlbumCallbacks,
        LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * The result intent carries two lists: this key holds the selection as uris, and
     * EXTRA_RESULT_SELECTION_PATH holds the same selection as strings.
     */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    /**
     * restartLoader with this fixed id replaces the previous album's media load instead of adding
     * a second loader.
     */
    private static final int MEDIA_LOADER_ID = 2;

    private final AlbumCollection mAlbumCollection = new AlbumCollection();
    private SelectionSpec mSpec;
    private SelectedItemCollection mSelected;
    /**
     * The album cursor belongs to AlbumCollection's loader. It is null after a reset, and
     * showAlbum does nothing while it is null.
     */
    private Cursor mAlbumCursor;
    /**
     * onCreateLoader reads mAlbum, so showAlbum assigns it before calling restartLoader.
     */
    private Album mAlbum;
    private MediaAdapter mAdapter;
    private TextView mAlbumView;
    private TextView mApplyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mSpec = SelectionSpec.getInstance();
        // The theme is set before setContentView so the layout and the theme attributes read by
        // MediaAdapter come from the spec's theme.
        setTheme(mSpec.themeId);
        Util.setFullScreen(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matisse);
        if (mSpec.needOrientationRestriction()) {
            setRequestedOrientation(mSpec.orientation);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar ran on the line before.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Util.setupToolbar(this, toolbar);
        mSelected = new SelectedItemCollection(this);
        GridView grid = findViewById(R.id.media_grid);
        grid.setNumColumns(mSpec.spanCount);
        mAdapter = new MediaAdapter(this);
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // CursorAdapter.getItem returns the cursor moved to that row, so Item.valueOf
                // reads the tapped item.
                onMediaClick(Item.valueOf((Cursor) mAdapter.getItem(position)));
            }
        });
        mAlbumView = findViewById(R.id.selected_album);
        mAlbumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MatisseActivity.this, AlbumListActivity.class),
                        AlbumListActivity.REQUEST_CODE_ALBUM);
            }
        });
        mApplyView = findViewById(R.id.button_apply);
        mApplyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
            }
        });
        // Runs before any load so the apply button starts disabled, with a count of 0.
        updateApply();
        mAlbumCollection.onCreate(this, this);
        // Restoring the saved album position before loadAlbums lets onAlbumLoad show the same
        // album again after recreation.
        mAlbumCollection.onRestoreInstanceState(savedInstanceState);
        mAlbumCollection.loadAlbums();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mAlbumCollection.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAlbumCollection.onDestroy();
    }

    @Override
    public void onAlbumLoad(Cursor cursor) {
        mAlbumCursor = cursor;
        // Every album list load shows the collection's current position again, so a reload keeps
        // the album on screen.
        showAlbum(mAlbumCollection.getCurrentSelection());
    }

    @Override
    public void onAlbumReset() {
        mAlbumCursor = null;
    }

    private void showAlbum(int position) {
        // moveToPosition fails for a position outside the list, for example a saved position past
        // the end of a shorter list; the grid then keeps what it showed.
        if (mAlbumCursor == null || !mAlbumCursor.moveToPosition(position)) {
            return;
        }
        mAlbum = Album.valueOf(mAlbumCursor);
        mAlbumView.setText(mAlbum.getDisplayName(this));
        // Drops the previous media load and calls onCreateLoader again with the new mAlbum.
        getSupportLoaderManager().restartLoader(MEDIA_LOADER_ID, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return AlbumMediaLoader.newInstance(this, mAlbum);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // swapCursor hands the old cursor back without closing it; the LoaderManager owns and
        // closes loader cursors.
        mAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        mAdapter.swapCursor(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or a result without data leaves the picker unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == AlbumListActivity.REQUEST_CODE_ALBUM) {
            int position = data.getIntExtra(AlbumListActivity.KEY_ALBUM_POSITION, 0);
            // Stored in the collection so onSaveInstanceState keeps the new album position.
            mAlbumCollection.setStateCurrentSelection(position);
            showAlbum(position);
        } else if (requestCode == VideoPreviewActivity.REQUEST_CODE) {
            Item item = data.getParcelableExtra(VideoPreviewActivity.KEY_EXTRA_VIDEO_ITEM);
            // An already selected video is returned at once. Otherwise pick must accept it first;
            // if pick refuses, its warning shows and the picker stays open.
            if (item != null && (mSelected.isSelected(item) || pick(item))) {
                apply();
            }
        }
    }

    private void onMediaClick(Item item) {
        if (item.isVideo()) {
            Intent intent = new Intent(this, VideoPreviewActivity.class);
            intent.putExtra(VideoPreviewActivity.KEY_EXTRA_VIDEO_ITEM, item);
            // The current album name is passed as the preview's title.
            intent.putExtra(VideoPreviewActivity.KEY_EXTRA_TITLE, mAlbumView.getText().toString());
            startActivityForResult(intent, VideoPreviewActivity.REQUEST_CODE);
            return;
        }
        if (mSelected.isSelected(item)) {
            mSelected.remove(item);
        } else {
            pick(item);
        }
        // Every visible cell is rebound because a removal can change the numbers shown on the
        // other selected cells.
        mAdapter.notifyDataSetChanged();
        updateApply();
    }

    /**
     * Adds the item unless it breaks the spec; then the reason is shown and false returned.
     */
    private boolean pick(Item item) {
        String cause = null;
        // The count limit is checked first, so with maxSelectable 9 and 9 items picked, only the
        // over-count message shows and no filter runs.
        if (mSelected.count() >= mSpec.maxSelectable) {
            cause = getString(R.string.matisse_error_over_count, mSpec.maxSelectable);
        } else if (mSpec.mediaTypeExclusive && !mSelected.isEmpty()
                && mSelected.asList().get(0).isVideo() != item.isVideo()) {
            // Only the first selected item is compared. Since pick is the only path that adds, all
            // selected items share one type while mediaTypeExclusive is on.
            cause = getString(R.string.matisse_error_type_conflict);
        } else {
            // Filters run in order; a null return means the item passed, and the first message
            // returned stops the loop.
            for (Filter filter : mSpec.filters) {
                cause = filter.filter(this, item);
                if (cause != null) {
                    break;
                }
            }
        }
        if (cause != null) {
            new WarnDialog(this, cause).show();
            return false;
        }
        return mSelected.add(item);
    }

    private void updateApply() {
        // Disabled while nothing is picked, so the button never returns an empty selection.
        mApplyView.setEnabled(!mSelected.isEmpty());
        mApplyView.setText(getString(R.string.matisse_button_apply, mSelected.count()));
    }

    private void apply() {
        Intent result = new Intent();
        result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, mSelected.asListOfUri());
        result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, mSelected.asListOfString());
        setResult(Activity.RESULT_OK, result);
        // setResult must come before finish for the result to reach the caller.
        finish();
    }

    /**
     * Binds each grid cell from one row of the media cursor. As an inner class it reads the
     * activity's spec and selection at bind time.
     */
    private class MediaAdapter extends CursorAdapter {
        private final Drawable mPlaceholder;

        MediaAdapter(Context context) {
            // Starts without a cursor and without auto-requery; rows arrive through swapCursor
            // from the loader callbacks.
            super(context, null, false);
            // The placeholder is resolved once from the current theme's attribute; recycle
            // releases the TypedArray after reading.
            TypedArray ta = context.getTheme().obtainStyledAttributes(
                    new int[]{R.attr.album_thumbnail_placeholder});
            mPlaceholder = ta.getDrawable(0);
            ta.recycle();
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.media_grid_item, parent, false);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            Item item = Item.valueOf(cursor);
            ImageView thumbnail = view.findViewById(R.id.media_thumbnail);
            if (mSpec.imageEngine != null) {
                // The grid cell dimension is scaled by thumbnailScale, so 200 px with a scale of
                // 0.5 loads a 100 px thumbnail.
                int size = (int) (getResources().getDimensionPixelSize(R.dimen.media_grid_size)
                        * mSpec.thumbnailScale);
                mSpec.imageEngine.loadThumbnail(context, size, mPlaceholder, thumbnail, item.getContentUri());
            }
            TextView check = view.findViewById(R.id.check_view);
            boolean selected = mSelected.isSelected(item);
            check.setVisibility(selected ? View.VISIBLE : View.GONE);
            // When countable, the cell shows the item's number from checkedNumOf; otherwise it
            // shows a fixed mark.
            check.setText(mSpec.countable ? String.valueOf(mSelected.checkedNumOf(item)) : "\u2713");
            TextView duration = view.findViewById(R.id.video_duration);
            duration.setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
            // 125,000 ms is 125 s and shows as "2:05". Minutes do not roll into hours, so 3,725 s
            // shows as "62:05". Locale.US keeps the digits ASCII.
            long seconds = item.duration / 1000;
            duration.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
        }
    }
}
