/*
 * Shows one music category. launchActivity packs the category id, name and source type into the
 * intent; onCreate reads them back, titles the page and has a MusicSearchLayout load the list.
 * That load passes a "category" parameter instead of a search word.
 */
package com.baidu.ugc.feature.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.ugc.R;
import com.baidu.ugc.bean.MusicBaseBean;
import com.baidu.ugc.feature.music.bean.MusicMenuBean;
import com.baidu.ugc.ui.activity.BaseActivity;

import java.util.HashMap;

/** The music of one category of the music menu. */
public class MusicAssortActivity extends BaseActivity {
    private static final String KEY_ID = "category_id";
    private static final String KEY_NAME = "category_name";

    public static void launchActivity(Activity activity, MusicBaseBean bean, int sourceType) {
        // Only menu beans carry a category id, so any other bean, including null, starts nothing.
        if (!(bean instanceof MusicMenuBean)) {
            return;
        }
        Intent intent = new Intent(activity, MusicAssortActivity.class);
        intent.putExtra(KEY_ID, ((MusicMenuBean) bean).id);
        intent.putExtra(KEY_NAME, ((MusicMenuBean) bean).getName());
        intent.putExtra(MusicMenuActivity.SOURCE_TYPE_KEY, sourceType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ugc_music_assort_activity);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.music_assort_title)).setText(intent.getStringExtra(KEY_NAME));
        findViewById(R.id.music_assort_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        MusicSearchLayout list = (MusicSearchLayout) findViewById(R.id.music_assort_list);
        // The source type defaults to 0 when the intent lacks it. MusicSearchLayout passes it on
        // to the clip page it opens.
        list.setPageInfo(getPreTab(), intent.getIntExtra(MusicMenuActivity.SOURCE_TYPE_KEY, 0));
        HashMap<String, String> params = new HashMap<>();
        // The id travels as a string extra; a category without one puts null into the parameters.
        params.put("category", intent.getStringExtra(KEY_ID));
        list.load(params);
    }
}
