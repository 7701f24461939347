/*
 * Lets the user choose one album from a list and returns its row position to the caller.
 * AlbumCollection loads the albums and reports back through onAlbumLoad and onAlbumReset, which
 * swap the cursor behind AlbumListAdapter. The collection's lifecycle follows the activity's: it
 * is created, restored and loaded in onCreate, saved in onSaveInstanceState and destroyed in
 * onDestroy. Tapping a row finishes with RESULT_OK and the position under KEY_ALBUM_POSITION,
 * while cancel finishes with RESULT_CANCELED and no data.
 */
package com.zhihu.matisse.internal.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zhihu.matisse.R;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.model.AlbumCollection;
import com.zhihu.matisse.internal.ui.adapter.AlbumListAdapter;
import com.zhihu.matisse.util.Util;

/**
 * 用于查看专辑列表
 */
public class AlbumListActivity extends AppCompatActivity implements AlbumCollection.AlbumCallbacks {
    public static final String KEY_ALBUM_POSITION = "key_get_alum";
    public static final int REQUEST_CODE_ALBUM = 103;
    private ListView listView;
    private SelectionSpec selectionSpec;
    private final AlbumCollection albumCollection = new AlbumCollection();
    private AlbumListAdapter adapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Theme and full-screen flags are applied before super.onCreate and setContentView so they
        // are in place before views are inflated.
        selectionSpec = SelectionSpec.getInstance();
        setTheme(selectionSpec.themeId);
        Util.setFullScreen(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_list_layout);
        if (selectionSpec.needOrientationRestriction()) {
            setRequestedOrientation(selectionSpec.orientation);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        // This pads the toolbar only when the window has the layout flags that setFullScreen set
        // above; without that call the toolbar keeps its layout height.
        Util.setupToolbar(this, toolbar);
        listView = (ListView) findViewById(R.id.lv_album_list);
        // The adapter starts with no cursor, so the list stays empty until onAlbumLoad swaps one
        // in.
        adapter = new AlbumListAdapter(this, null, false);
        listView.setAdapter(adapter);
        // Callbacks are registered before restoring and loading so results from loadAlbums reach
        // this activity.
        albumCollection.onCreate(this, this);
        albumCollection.onRestoreInstanceState(savedInstanceState);
        albumCollection.loadAlbums();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent();
                // The position is the clicked row index, and the caller reads it back under
                // KEY_ALBUM_POSITION.
                intent.putExtra(KEY_ALBUM_POSITION, position);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    public void onAlbumLoad(Cursor cursor) {
        adapter.swapCursor(cursor);
    }

    @Override
    public void onAlbumReset() {
        // Dropping the cursor here stops the adapter from reading rows the collection has reset.
        adapter.swapCursor(null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the collection's state so that onRestoreInstanceState in onCreate can read it back
        // after recreation.
        albumCollection.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        albumCollection.onDestroy();
    }
}
