/*
 * Renders a feed card with a fixed set of five topic tiles, each showing a rounded image and a
 * name. onInflatView inflates the layout and binds the views. It sizes the root to the stagger
 * column and gathers the per-slot views into three parallel lists. It also routes the refresh
 * label and every tile to one onClick. onSetUpView reads the topics from mNote and fills slot i
 * from topic i, storing each bean as its tile's tag. onClick reads that tag back to open the topic
 * detail screen and log the click, so onInflatView must run before onSetUpView and any click.
 */
package com.baidu.xifan.ui.template;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.netimg.XifanNetImgView;
import com.baidu.xifan.model.TopicBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeedTopicHubTemp extends BaseTemp implements View.OnClickListener{
    /**
     * Resolved once, when the class is initialised, from the application context's resources, so
     * it holds a pixel value for that density.
     */
    private static final int RADIUS_3DP = XifanApplication.getContext()
            .getResources().getDimensionPixelOffset(R.dimen.dimens_3dp);

    /**
     * Number of tile slots in the layout; onSetUpView fills the slots only when the topic list has
     * exactly this many entries.
     */
    private static final int TOPICS_LENGTH = 5;
    @BindView(R.id.topic_hub_root)
    ViewGroup mViewGroup;
    @BindView(R.id.layout_topic_content)
    ViewGroup mLayoutTopicContent;
    @BindView(R.id.iv_top_bg)
    ImageView mTopicBg;
    @BindView(R.id.tv_refresh_topics)
    TextView mRefreshTopics;

    @BindView(R.id.layout_topic_1)
    View mTopicLayout1;
    @BindView(R.id.iv_topic_1)
    XifanNetImgView mImgTopic1;
    @BindView(R.id.iv_topic_attr_1)
    ImageView mImgTopicAttr1;
    @BindView(R.id.tv_topic_1)
    TextView mTxtTopic1;
    @BindView(R.id.layout_topic_2)
    View mTopicLayout2;
    @BindView(R.id.iv_topic_2)
    XifanNetImgView mImgTopic2;
    @BindView(R.id.iv_topic_attr_2)
    ImageView mImgTopicAttr2;
    @BindView(R.id.tv_topic_2)
    TextView mTxtTopic2;
    @BindView(R.id.layout_topic_3)
    View mTopicLayout3;
    @BindView(R.id.iv_topic_3)
    XifanNetImgView mImgTopic3;
    @BindView(R.id.iv_topic_attr_3)
    ImageView mImgTopicAttr3;
    @BindView(R.id.tv_topic_3)
    TextView mTxtTopic3;
    @BindView(R.id.layout_topic_4)
    View mTopicLayout4;
    @BindView(R.id.iv_topic_4)
    XifanNetImgView mImgTopic4;
    @BindView(R.id.iv_topic_attr_4)
    ImageView mImgTopicAttr4;
    @BindView(R.id.tv_topic_4)
    TextView mTxtTopic4;
    @BindView(R.id.layout_topic_5)
    View mTopicLayout5;
    @BindView(R.id.iv_topic_5)
    XifanNetImgView mImgTopic5;
    @BindView(R.id.iv_topic_attr_5)
    ImageView mImgTopicAttr5;
    @BindView(R.id.tv_topic_5)
    TextView mTxtTopic5;
    /**
     * Parallel lists in which index i of each refers to tile slot i+1; they are built in
     * onInflatView.
     */
    private List<View> mTopicViewList;
    private List<TextView> mTxtTopicList;
    private List<XifanNetImgView> mImgTopicList;
    public FeedTopicHubTemp(Context context) {
        super(context);
    }
    @Override
    protected void onInflatView() {
        mInflater.inflate(R.layout.layout_feed_topic_hub_temp,this);
        ButterKnife.bind(this,this);
        // The root width follows the stagger column width, while the height comes from a fixed
        // dimension resource.
        int w = TempUtils.getFeedStaggerWidth();
        // The cast requires the root's parent in the inflated layout to be a FrameLayout; any
        // other parent makes this throw ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mViewGroup.getLayoutParams();
        params.width = w;
        params.height = XifanApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.feed_topic_hub_height);
        mViewGroup.setLayoutParams(params);

        // List order must follow the slot numbering, because onSetUpView uses one index to pick
        // the topic, its tile, its image and its text together.
        mTopicViewList = new ArrayList<>(Arrays.asList(mTopicLayout1, mTopicLayout2,
                mTopicLayout3, mTopicLayout4, mTopicLayout5));

        mImgTopicList = new ArrayList<>(Arrays.asList(mImgTopic1, mImgTopic2, mImgTopic3,
                mImgTopic4, mImgTopic5));

        mTxtTopicList = new ArrayList<>(Arrays.asList(mTxtTopic1, mTxtTopic2,
                mTxtTopic3, mTxtTopic4, mTxtTopic5));

        // The refresh label and all five tiles share onClick, which tells them apart by view id.
        mRefreshTopics.setOnClickListener(this);
        mTopicLayout1.setOnClickListener(this);
        mTopicLayout2.setOnClickListener(this);
        mTopicLayout3.setOnClickListener(this);
        mTopicLayout4.setOnClickListener(this);
        mTopicLayout5.setOnClickListener(this);
    }


    @Override
    protected void onSetUpView() {
        // Each link of the mNote chain is checked, so a missing note, hub or topic list leaves
        // every slot as it was.
        if (mNote != null && mNote.mTopicHub != null && mNote.mTopicHub.topics != null) {
           List<TopicBean> topicBeans = mNote.mTopicHub.topics;
           // Any other size, e.g. 4 or 6 topics, skips filling entirely, so the tiles keep
           // whatever tag, image and text they held before.
           if (topicBeans.size() == TOPICS_LENGTH) {
               for (int i=0; i<TOPICS_LENGTH; i++) {
                   TopicBean bean = topicBeans.get(i);
                   // A null entry leaves only its own slot unchanged, including any tag set by an
                   // earlier bind.
                   if (bean != null) {
                       // onClick reads this tag back to know which topic was tapped.
                       mTopicViewList.get(i).setTag(bean);
                       // Starts empty so a bean without a first small image still passes a
                       // non-null URL to showRoundImage.
                       String firstSmallUrl = "";
                       if (bean.getFirstSmallImg() != null) {
                           firstSmallUrl = bean.getFirstSmallImg().getImgUrl();
                       }
                       showRoundImage(mImgTopicList.get(i), firstSmallUrl, R.dimen.dimens_3dp);
                       mTxtTopicList.get(i).setText(bean.getAppendName());
                   }
               }
           }
        }
    }

    @Override
    public TextView getTitleView() {
        // This card exposes no title view, so callers receive null.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_refresh_topics:
                 refreshTopicsData();
                 break;
            case R.id.layout_topic_1:
            case R.id.layout_topic_2:
            case R.id.layout_topic_3:
            case R.id.layout_topic_4:
            case R.id.layout_topic_5:
                 // A tile that was never filled carries no TopicBean tag, so tapping it does
                 // nothing.
                 Object tag = v.getTag();
                 if (tag instanceof TopicBean) {
                     TopicBean bean = (TopicBean) tag;
                     // Passes both the whole bean and its id to the detail route, then records a
                     // "click" action with source "feed".
                     ARouter.getInstance().build("/route/topic/detail")
                             .withParcelable("key_topic_bean", bean)
                             .withString("key_topic_id", bean.id)
                             .navigation(getContext());
                     XifanApplication.from(getContext()).getLog().userActionContentTopicOp(
                             "click", bean.id, bean.name, "feed"
                     );
                 }
                 break;
        }
    }
    private void refreshTopicsData() {

    }
}
