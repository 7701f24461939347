/*
 * Shows the current album's images full-screen in a swipeable pager and lets the user add each
 * image to, or remove it from, the selection shared through SelectUtil. The image list comes from
 * SelectUtil.getmImages(), which the launching grid sets before starting this screen, and the
 * first page comes from EXTRA_INDEX. Changing pages re-syncs the checkbox with the selection.
 * Toggling the checkbox adds or removes the visible image and refreshes the send button's count.
 * Back returns RESULT_OK to the caller, while send broadcasts a local action and finishes.
 */
package com.baidu.sumeru.implugin.imagechooser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.ui.activity.BaseActivity;
import com.baidu.sumeru.implugin.ui.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity for Image browse. Can send images after select some image in this activity.
 *
 */
public class ImageBrowseActivity extends BaseActivity {
    public static final String EXTRA_INDEX = "extra_index";
    public static final String EXTRA_IMAGES = "extra_images";
    /**
     * Paths copied in order from SelectUtil.getmImages(), so a pager position is also an index
     * into that list.
     */
    private ArrayList<String> mDatas = new ArrayList<String>();
    /**
     * Index of the page on screen; the checkbox handler uses it to pick the image to add or
     * remove.
     */
    private int mPageIndex = 0;
    private ImagePagerAdapter mImageAdapter = null;
    private ViewPager mViewPager = null;
    private TextView mBack = null;
    private Button mSend = null;
    private CheckBox mSelectd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bd_im_image_chooser_browse);
        applyImmersion();
        mViewPager = (ViewPager) findViewById(R.id.imagechooser_vp);
        mSend = (Button) findViewById(R.id.imagechooser_send);
        mSelectd = (CheckBox) findViewById(R.id.imagechooser_selected);
        mBack = (TextView) findViewById(R.id.imagechooser_back);
        mViewPager.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Kept in step with the pager so the checkbox handler acts on the visible image;
                // the checkbox is then set from whether that path is already selected.
                mPageIndex = position;
                // A position past the end of mDatas maps to an empty path instead of throwing.
                String pos = position < mDatas.size() ? mDatas.get(position) : "";
                if (SelectUtil.hasImage(pos)) {
                    upateChecked(true);
                } else {
                    upateChecked(false);
                }
            }
        });
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("result", "browse is finish.");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        mSelectd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads from the same list mDatas was built from, so mPageIndex addresses the
                // image on screen.
                ImageGroup.ImageStruct imageStruct = SelectUtil.getmImages().get(mPageIndex);
                // The checkbox has already flipped when this listener runs, so true means the user
                // just ticked it.
                if (mSelectd.isChecked()) {
                    // At the limit the tick is undone and a dialog shown; for example, with
                    // maxSelected 9 and 9 already chosen, a tenth tick leaves the count at 9.
                    if (SelectUtil.getSelectedCount() >= SelectUtil.maxSelected) {
                        SelectUtil.showDialog(ImageBrowseActivity.this);
                        mSelectd.setChecked(false);
                    } else {
                        // The thumbnail falls back from the stored value to ThumbUtil's lookup by
                        // image path, then to an empty string, so saveSelectedImags never receives
                        // null.
                        String thumbPath = imageStruct.thumbnail;
                        if (thumbPath == null || thumbPath.isEmpty()) {
                            thumbPath = ThumbUtil.getInstance().hasThumbFile(imageStruct.path);
                            if (thumbPath == null) {
                                thumbPath = "";
                            }
                        }
                        SelectUtil.saveSelectedImags(imageStruct.path, thumbPath);
                        updateSending(SelectUtil.getSelectedCount());
                    }
                } else {
                    SelectUtil.removeSelectedImags(imageStruct.path);
                    updateSending(SelectUtil.getSelectedCount());
                }
            }
        });
        mSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The chooser activity listens for this action and finishes with RESULT_OK, so
                // both screens close together.
                intent.setAction(DYNAMICACTION);
                LocalBroadcastManager.getInstance(ImageBrowseActivity.this).sendBroadcast(intent);
                finish();
            }
        });
        Intent intent = getIntent();
        // Without EXTRA_INDEX the pager gets no adapter and the send button keeps its layout
        // state.
        if (intent.hasExtra(EXTRA_INDEX)) {
            List<ImageGroup.ImageStruct> imagePaths = SelectUtil.getmImages();
            for (ImageGroup.ImageStruct img : imagePaths) {
                mDatas.add(img.path);
            }
            // Falls back to the first page if the extra does not hold an int.
            mPageIndex = intent.getIntExtra(EXTRA_INDEX, 0);
            String pos = mPageIndex < mDatas.size() ? mDatas.get(mPageIndex) : "";
            if (SelectUtil.hasImage(pos)) {
                upateChecked(true);
            } else {
                upateChecked(false);
            }
            updateSending(SelectUtil.getSelectedCount());
            mImageAdapter = new ImagePagerAdapter(mDatas);
            mViewPager.setAdapter(mImageAdapter);
            mViewPager.setCurrentItem(mPageIndex);
        }
        onThemeChanged();
    }

    /**
     * Sets the back button's left icon to the theme's return arrow; any failure is printed and
     * ignored so the screen still opens.
     */
    private void onThemeChanged() {
        try {
            if (mBack != null) {
                mBack.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(this,
                                ThemeManager
                                        .getCurrentThemeRes(this, R.drawable.bd_im_return)),
                        null, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A count above zero makes send blue, white-text and clickable, with the count in the label,
     * so 3 gives the send label followed by (3). Zero or less greys the button out, makes it
     * unclickable and drops the count.
     */
    @SuppressWarnings("deprecation")
    public void updateSending(int count) {
        if (count > 0) {
            mSend.setBackgroundDrawable(getResources().getDrawable(R.drawable.bd_im_button_blue));
            mSend.setTextColor(getResources().getColor(R.color.bd_im_white));
            mSend.setClickable(true);
            mSend.setText(getResources().getString(
                    R.string.imagechooser_send) + "(" + count + ")");
        } else {
            mSend.setBackgroundDrawable(getResources().getDrawable(R.drawable.bd_im_button_gray));
            mSend.setTextColor(getResources().getColor(R.color.bd_im_black));
            mSend.setClickable(false);
            mSend.setText(getResources().getString(R.string.imagechooser_send));
        }
    }

    public void upateChecked(boolean flag) {
        mSelectd.setChecked(flag);
    }

    /**
     * Must equal the action the chooser activity registers for, or the send broadcast reaches no
     * receiver.
     */
    private static final String DYNAMICACTION = "com.baidu.sumeru.implugin.sendimage";
}
