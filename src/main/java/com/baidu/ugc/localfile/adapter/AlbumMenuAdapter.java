/*
 * Shows one RecyclerView row per album category from AlbumDataManager, with the category title and
 * a thumbnail taken from the first album in that category. Each bind also measures first-screen
 * time into the static firstScreen and record fields, and sends one performance report once a late
 * enough row is bound. A tap on a row goes through checkAndJumpToMux. If that category's selected
 * list is still null it only shows loading. Otherwise it opens AlbumActivity with the title as the
 * "type" extra, and onDetectUpdate retries the last tapped title when its data arrives.
 */
package com.baidu.ugc.localfile.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.api.UgcSdkCallback;
import com.baidu.ugc.glide.GlideUtils;
import com.baidu.ugc.localfile.albummanager.AlbumActivity;
import com.baidu.ugc.localfile.albummanager.AlbumDataManager;
import com.baidu.ugc.localfile.entity.LocalAlbumInfo;
import com.baidu.ugc.localfile.entity.bean.AlbumBaseBean;
import com.baidu.ugc.localfile.entity.bean.SubAlbumBean;
import com.baidu.ugc.localfile.fragment.LocalAlbumFragment;
import com.baidu.ugc.localfile.listener.OnItemClickListener;
import com.baidu.ugc.ui.activity.BaseFragmentActivity;

import common.network.HttpCommonParams;
import common.ui.widget.MyImageView;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class AlbumMenuAdapter extends RecyclerView.Adapter implements OnItemClickListener {

    /**
     * Static, so every instance shares the activity set by the most recent constructor; it
     * inflates rows, loads thumbnails and launches AlbumActivity.
     */
    private static BaseFragmentActivity mActivity;

    /**
     * Title of the last row tapped through a holder; onDetectUpdate retries the jump only for this
     * title.
     */
    private String mDetectWaitTitle;

    private ArrayList<AlbumBaseBean> mAlbumTypeList = new ArrayList<AlbumBaseBean>();
    /**
     * Seconds from LocalAlbumFragment.startTime to the latest bind of rows 0 to 6, kept until
     * record turns true; both fields are static, so all instances share them.
     */
    public static float firstScreen = 0;
    public static boolean record = false;
    /**
     * Per instance, so one adapter sends the performance report at most once.
     */
    private boolean send = false;
    public AlbumMenuAdapter(BaseFragmentActivity activity) {

        mActivity = activity;

        // One SubAlbumBean per type string, kept in the order the manager returns.
        List<String> albumTypeList = AlbumDataManager.getInstance().getAlbumTypeList();

        for (String str : albumTypeList) {
            mAlbumTypeList.add(new SubAlbumBean(str));
        }
    }

    /**
     * Rebuilds the rows from the manager without notifying RecyclerView, so the caller has to
     * refresh the view afterwards.
     */
    public void updateTypeList() {
        mAlbumTypeList.clear();

        List<String> albumTypeList = AlbumDataManager.getInstance().getAlbumTypeList();
        for (String str : albumTypeList) {
            mAlbumTypeList.add(new SubAlbumBean(str));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AlbumBaseBean baseBean = mAlbumTypeList.get(position);

        // Timing freezes when row 0 is bound again after a time was measured, for example when the
        // list scrolls back to the top.
        if (position == 0 && firstScreen != 0 && !record) {
            record = true;
        }

        // With record false, each bind of rows 0 to 6 overwrites the time; a bind 1250 ms after
        // startTime gives 1.25.
        if (position <= 6 && !record) {
            firstScreen = (System.currentTimeMillis() - LocalAlbumFragment.startTime) / 1000f;
        }

        // The report fires on the last row or on any row past 7; with total 5 it fires at row 4,
        // and with total 20 at row 8.
        if (AlbumDataManager.total > 0 && (position == AlbumDataManager.total - 1 || position > 7) && !send) {
            UgcSdkCallback sdkCallback = UgcSdk.getInstance().getUgcSdkCallback();
            if (sdkCallback != null) {
                sdkCallback.getUserId();
            }
            String url = " http://stats-server.example:8218/picvideo/perf?os=android" +
                            "&cuid=" + HttpCommonParams.deviceCuid() +
                            "&name=&total=" + AlbumDataManager.total +
                            "&fstime=" + firstScreen ;

            // A failure is only logged, and the flags below are still set, so there is no retry.
            try {
                AlbumDataManager.openConnection(new URL(url), 60000, true, "GET");
            } catch (Exception e) {
                Log.w("AlbumReport", "faid transfer to url" + e.toString());
                e.printStackTrace();
            }
            record = true;
            send = true;
        }

        if (holder instanceof AlbumHolder) {
            AlbumHolder albumHolder = (AlbumHolder) holder;
            albumHolder.bind(position, baseBean);
            albumHolder.title.setText(baseBean.mTitle);

            // get(0) requires the detail list for this title to be non-empty, or it throws.
            LocalAlbumInfo mContentBean = AlbumDataManager.getInstance().getDetailAlbum(baseBean.mTitle).get(0);
            String path = mContentBean.uri;
            GlideUtils.loadImage(mActivity, path, albumHolder.imageView);



        }



    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent means the root layout parameters from the XML are not
        // applied.
        return new AlbumHolder(
                LayoutInflater.from(mActivity).inflate(R.layout.album_best_year, null));

    }

    @Override
    public int getItemCount() {
        return mAlbumTypeList.size();
    }

    @Override
    public void onItemClick(View view, final int position) {
        AlbumBaseBean bean = mAlbumTypeList.get(position);
        checkAndJumpToMux(bean.mTitle);

    }

    private void checkAndJumpToMux(String mTitle) {

        ArrayList<LocalAlbumInfo> selectedAlbumList =
                AlbumDataManager.getInstance().getSelectedList(mTitle);

        // A null list means the category is not ready yet; loading stays shown until a later call
        // finds the list.
        if (selectedAlbumList == null) {
            mActivity.showLoading();
        } else {



            mActivity.hideLoading();

            Intent intent = new Intent(mActivity, AlbumActivity.class);
            intent.putExtra("type", mTitle);
            mActivity.startActivity(intent);
        }
    }

    /**
     * Keeps the position and bean from bind, so a click acts on the row as last bound.
     */
    class AlbumHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView title;
        public MyImageView imageView;


        private OnItemClickListener listener;

        private AlbumBaseBean baseBean;

        private int position;

        public void setItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        public AlbumHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.album_title);
            imageView = (MyImageView) itemView.findViewById(R.id.album_thumbnail);
            itemView.setOnClickListener(this);
        }

        public void bind(int position, AlbumBaseBean bean) {
            this.position = position;
            this.baseBean = bean;
        }

        @Override
        public void onClick(View view) {
            mDetectWaitTitle = baseBean.mTitle;
            checkAndJumpToMux(mDetectWaitTitle);
        }
    }

    /**
     * Resumes the jump only when the updated title equals the last tapped one; a null or empty
     * wait title is ignored.
     */
    public void onDetectUpdate(String title) {
        if (!TextUtils.isEmpty(mDetectWaitTitle)) {
            if (mDetectWaitTitle.equals(title)) {
                checkAndJumpToMux(title);
            }
        }
    }

    /**
     * Using the position as the view type gives each row its own recycle pool, so holders are
     * never reused across positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
