/*
 * Loads the music screen's data and exposes it as one flat list for a grid adapter: category menu
 * entries, then header rows, then either the online music list or the user's collected music, then
 * a load-more footer. request() starts a fresh paged Request that invalidates the previous one.
 * Each POST response fills the two menu lists, appends a page to mMusicList and reports a result
 * code to the EventListener. MusicTypeList reads these lists, the static EXPANDED_STATUS flag and
 * isShowMyMusic on every call, so its size and items change as soon as any of them changes.
 */
package com.baidu.ugc.feature.music.manager;

import android.text.TextUtils;

import com.baidu.capture.CaptureRuntime;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.bean.MusicBaseBean;
import com.baidu.ugc.bean.MusicData;
import com.baidu.ugc.feature.music.bean.MenuDividedBean;
import com.baidu.ugc.feature.music.bean.MenuPackBean;
import com.baidu.ugc.feature.music.bean.MenuSelectBean;
import com.baidu.ugc.feature.music.bean.MusicCategoryBean;
import com.baidu.ugc.feature.music.bean.MusicMenuBean;
import com.baidu.ugc.feature.music.bean.MusicMoreBean;
import com.baidu.ugc.feature.music.net.EventListener;
import com.baidu.ugc.feature.music.net.MyMusicListRequester;
import com.baidu.ugc.utils.ListUtils;

import common.network.HttpCallback;
import common.network.HttpPool;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 音乐模块的数据加载管理者
 */
public class MusicDataManager {

    /**
     * Static, so the expanded or collapsed state is shared by every instance and read directly by
     * MusicTypeList.
     */
    public static boolean EXPANDED_STATUS;

    /**
     * Single footer bean that MusicTypeList.get returns for the last position and for any location
     * past the content rows.
     */
    private MusicMoreBean mMusicMoreBean = new MusicMoreBean();

    /**
     * Arrow, divider and select-bar rows; get returns these same instances every time rather than
     * new ones.
     */
    private MenuPackBean mMenuPackBean = new MenuPackBean();
    private MenuDividedBean mMenuDividedBean = new MenuDividedBean();
    private MusicDataManager.Request mLastRequest;
    private EventListener mListener;

    /**
     * Each successful menu parse overwrites these with the actual collapsed and expanded counts,
     * and size() and get() use them to place every row after the menu.
     */
    public static int MUSIC_MENU_BASE_LENGTH = 8;
    public static int MUSIC_MENU_MORE_LENGTH = 14;
    /**
     * Each header or footer row counts as one position in size().
     */
    private static int MUSIC_MENU_PACK_ARROW_SIZE = 1;
    private static int MUSIC_MENU_DIVIDE_LINE_SIZE = 1;
    private static int MUSIC_MORE_SIZE = 1;

    private static String MUSIC_RECOMMEND_KEY = "musicRecommendList";

    /**
     * The collapsed list ends in a blank MusicMenuBean used as the more button. With eight or
     * fewer categories it is the same list object as mMusicMenuMoreList.
     */
    private ArrayList<MusicMenuBean> mMusicMenuBaseList = new ArrayList<>();//音乐分类菜单列表
    private ArrayList<MusicMenuBean> mMusicMenuMoreList = new ArrayList<>();//音乐分类菜单列表
    /**
     * Pages of online music accumulate here in order; request() and refreshMyMusicList() clear it
     * before page 1.
     */
    private ArrayList<MusicBaseBean> mMusicList = new ArrayList<>();//音乐列表
    private MusicDataManager.MusicTypeList mMusicTypeList = new MusicDataManager.MusicTypeList();//由音乐分类加音乐列表组成的适配类

    private MenuSelectBean mMenuSelectBean = new MenuSelectBean();
    /**
     * Selects which list fills the rows after the headers: collected music when true, mMusicList
     * otherwise.
     */
    private boolean isShowMyMusic = false;


    private MyMusicListRequester mMyMusicListRequester = new MyMusicListRequester();

    /**
     * 获取更多分类的展开箭头状态
     * @return true则展开
     */
    public boolean getExpandedStatus() {
        return EXPANDED_STATUS;
    }

    /**
     * 设置展开箭头状态
     * @param status true则展开
     */
    public void setExpandedStatus(boolean status) {
        EXPANDED_STATUS = status;
    }

    public List<MusicBaseBean> getMusicTypeList() {
        return mMusicTypeList;
    }

    /**
     * True when the requester has no list yet or its list is empty.
     */
    public boolean myMusicListIsEmpty() {
        if (mMyMusicListRequester.getMyMusicList() == null ) {
            return true;
        }

        if (mMyMusicListRequester.getMyMusicList().isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * 使上一个请求失效，重新请求数据
     */
    public void request() {
        // Marking the old request disabled makes its pending onload stop before touching the
        // lists, so a late response cannot append a stale page.
        if (mLastRequest != null) {
            mLastRequest.mDisable = true;
        }

        mLastRequest = new MusicDataManager.Request();
        // Cleared before the new request so page 1 starts from an empty list; the menu lists stay
        // until a response replaces them.
        mMusicList.clear();

        mLastRequest.request();
        // Collected music is refreshed alongside every new online request.
        requestMyMusic();
    }

    public void loadMore() {
        // This method pages only the online list; while collected music is shown, it returns
        // without making a request.
        if (isShowMyMusic) {
            return;
        }

        // Nothing happens after clearRequest() or before the first request(). mIsLoading is not
        // checked here, so each call submits a request for the current mPn.
        if (null != mLastRequest && !mLastRequest.mDisable) {
            mLastRequest.request();
        }
    }

    public void refreshMusicList() {
        // Dereferences mLastRequest without a null check, so it needs a prior request() and no
        // clearRequest() since.
        mLastRequest.refreshMyMusicList();
    }

    /**
     * 使当前请求失效并清除
     */
    public void clearRequest() {
        if (null != mLastRequest) {
            mLastRequest.mDisable = true;

            mLastRequest = null;
        }
    }

    /**
     * Reports on whichever source currently fills the list, the collected-music requester or the
     * live Request; a disabled or missing request counts as not loading.
     */
    public boolean isLoading() {
        if (isShowMyMusic) {
            return mMyMusicListRequester.mIsLoading;
        }

        if (null != mLastRequest && !mLastRequest.mDisable) {
            return mLastRequest.mIsLoading;
        }
        return false;
    }

    /**
     * A disabled or missing request reports false, which stops further paging until request() runs
     * again.
     */
    public boolean isCanLoadMore() {
        if (isShowMyMusic) {
            return mMyMusicListRequester.mIsCanLoadMore;
        }

        if (null != mLastRequest && !mLastRequest.mDisable) {
            return mLastRequest.mIsCanLoadMore;
        }
        return false;
    }

    /**
     * 重新请求我的收藏列表
     */
    public void requestMyMusic() {
        mMyMusicListRequester.refreshMyMusicList();
    }

    /**
     * 音乐列表请求数据处理
     */
    class Request {

        /** 是否正在加载数据 */
        private boolean mIsLoading;
        /** 是否可以加载下一页，true代表还有下一页 */
        private boolean mIsCanLoadMore = true;
        /** 是否已失效 */
        private boolean mDisable;
        /** 当前页 */
        private int mPn = 1;

        public Request() {

        }

        /**
         * Restarts paging from page 1 on this same object, clearing the online list first. A
         * request that is already disabled stays disabled, so its response is discarded.
         */
        public void refreshMyMusicList() {
            mPn = 1;
            mMusicList.clear();
            request();
        }

        private void request() {
            mIsLoading = true;

            // For example, mPn 1 gives onRequestBefore(true), and later pages give false.
            boolean isFirst = (mPn == 1);

            HashMap<String, String> params = new HashMap<>();

            params.put("pn", String.valueOf(mPn));

            // Stays empty when no capture constant is registered; the POST is still submitted.
            String url = "";
            if (null != CaptureRuntime.getCaptureConstant()) {
                url = CaptureRuntime.getCaptureConstant().getApiBase("v1", "/music/list");
            }

            if (null != mListener) {
                mListener.onRequestBefore(isFirst);
            }

            HttpPool.getInstance().submitPost(UgcSdk.getInstance().getContext(), url, HttpPool.makePostParams(params),
                    new HttpCallback() {
                        @Override
                        public void onload(JSONObject response) {
                            mIsLoading = false;

                            // A disabled request or a missing body ends paging; the listener gets
                            // 2 when neither menus nor music are loaded, and 3 otherwise.
                            if (mDisable || null == response) {
                                mIsCanLoadMore = false;

                                if (null != mListener) {
                                    if (mMusicMenuBaseList.size() == 0 && mMusicList.size() == 0) {
                                        mListener.onResponse(2, null);
                                    } else {
                                        mListener.onResponse(3, null);
                                    }
                                }
                                return;
                            }

                            // Any errno other than "0" stops paging; in this branch, 3 requires
                            // both lists to be non-empty, otherwise the listener gets 2.
                            if (!response.optString("errno").equals("0")) {
                                // 1: 请求失败且无数据，2: 无数据，3: 已有数据
                                if (null != mListener) {
                                    if (mMusicMenuBaseList.size() != 0 && mMusicList.size() != 0) {
                                        mListener.onResponse(3, null);
                                    } else {
                                        mListener.onResponse(2, null);
                                    }
                                }
                                mIsCanLoadMore = false;
                                return;
                            }

                            JSONObject dataObj = response.optJSONObject("data");

                            if (null != dataObj) {
                                //解析音乐菜单分类列表
                                ArrayList<MusicMenuBean> menuList = MusicMenuBean.parseArray(dataObj);
                                // An empty menu array keeps the previous menu lists and lengths.
                                if (menuList.size() > 0) {
                                    //请求原数据
                                    mMusicMenuMoreList = menuList;

                                    mMusicMenuBaseList.clear();

                                    // Example: with 20 categories and MUSIC_MENU_BASE_LENGTH 8,
                                    // the first 7 are copied and a blank more button is added,
                                    // giving BASE 8 and MORE 20; with 6 categories, both lengths
                                    // become 6. The loop bound is the static BASE value, which an
                                    // earlier response may already have changed.
                                    if (mMusicMenuMoreList.size() > 8) {
                                        for (int i = 0; i < MUSIC_MENU_BASE_LENGTH-1; i++) {
                                            mMusicMenuBaseList.add(mMusicMenuMoreList.get(i));//收起时只取前面的分类，最后一位留给更多分类按钮
                                        }
                                        mMusicMenuBaseList.add(new MusicMenuBean());//加上更多分类按钮
                                    } else {
                                        // From here, both fields reference the same list object.
                                        mMusicMenuBaseList = mMusicMenuMoreList;//分类不多时，展开前后都保留一样的长度
                                    }

                                    MUSIC_MENU_MORE_LENGTH = mMusicMenuMoreList.size();//更新展开长度
                                    MUSIC_MENU_BASE_LENGTH = mMusicMenuBaseList.size();//更新展开前长度

                                }

                                //音乐列表数据解析
                                MusicCategoryBean categoryBean = MusicCategoryBean.parseNetArray(dataObj);
                                // A non-empty page advances mPn so the next request fetches the
                                // following page.
                                ArrayList<MusicBaseBean> tempList = categoryBean.list;
                                if (tempList.size() > 0) {
                                    mPn++;
                                    mMusicList.addAll(tempList);
                                } else {
                                    mIsCanLoadMore = false;
                                }

                                // The server's hasMore flag decides whether paging continues and
                                // replaces the value assigned above; a missing flag reads as 0 and
                                // stops paging.
                                mIsCanLoadMore = (dataObj.optInt("hasMore", 0) != 0);

                                if (null != mListener) {
                                    // Code 3 passes only this page's tempList, not the accumulated
                                    // list.
                                    if (mMusicMenuBaseList.size() != 0 && mMusicList.size() != 0) {
                                        mListener.onResponse(3, tempList);
                                    } else {
                                        mListener.onResponse(2, null);
                                    }
                                }

                            } else {
                                // A response without a data object stops paging and reports the
                                // same way as the disabled case.
                                mIsCanLoadMore = false;

                                if (null != mListener) {
                                    if (mMusicMenuBaseList.size() == 0 && mMusicList.size() == 0) {
                                        mListener.onResponse(2, null);
                                    } else {
                                        mListener.onResponse(3, null);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailed(String errMsg) {
                            // Failure leaves mIsCanLoadMore unchanged, so loadMore() can retry the
                            // same mPn. The listener hears 1 only while nothing has loaded, and
                            // nothing otherwise.
                            mIsLoading = false;
                            if (null != mListener) {
                                if (mMusicMenuBaseList.size() == 0 && mMusicList.size() == 0) {
                                    mListener.onResponse(1, null);
                                }
                            }
                        }

                    });
        }
    }

    /**
     * 音乐分类和音乐列表数据的结构展示包装类
     */
    class MusicTypeList extends AbstractList<MusicBaseBean> {
        private MusicTypeList() {
        }

        @Override
        public MusicBaseBean get(int location) {
            // While size() is 0, every position returns a throwaway bean whose span size is 0.
            if (this.size() == 0) {//数据为空时返回占位条目
                return new MusicBaseBean() {
                    @Override
                    public int getSpanSize() {
                        return 0;
                    }
                };
            }
            // Collapsed example with 8 menu entries and 10 songs: positions 0–7 are the menu, 8
            // the divider, 9 the select bar, 10–19 songs (index location−10) and 20 the footer,
            // matching size() 21.
            int menuLength = EXPANDED_STATUS ? MUSIC_MENU_MORE_LENGTH : MUSIC_MENU_BASE_LENGTH;

            if (location < menuLength) {//菜单部分
                if (EXPANDED_STATUS) {//从展开后的数据中取对应位置的数据
                    return mMusicMenuMoreList.get(location);
                } else {
                    return mMusicMenuBaseList.get(location);
                }
            }

            // Expanded example with 20 menu entries and 10 songs: positions 0–19 are the menu, 20
            // the arrow, 21 the divider, 22 the select bar, 23–32 songs (index location−23) and 33
            // the footer, matching size() 34.
            if (EXPANDED_STATUS) {//展开更多后的列表
                if (isShowMyMusic) {
                    if (location == menuLength) {
                        return mMenuPackBean;
                    }
                    if (location == menuLength + 1) {
                        return mMenuDividedBean;//分割线
                    }
                    if (location == menuLength + 2) {
                        return mMenuSelectBean;
                    }
                    // Collected music uses the same layout with its own list length.
                    if (location < menuLength + 3 + mMyMusicListRequester.getMyMusicList().size()) {
                        return mMyMusicListRequester.getMyMusicList().get(location - menuLength - 3);//添加header占了三位，因此-3
                    }
                } else {
                    if (location == menuLength) {
                        return mMenuPackBean;
                    }
                    if (location == menuLength + 1) {
                        return mMenuDividedBean;//分割线
                    }
                    if (location == menuLength + 2) {
                        return mMenuSelectBean;
                    }
                    if (location < menuLength + 3 + mMusicList.size()) {
                        return mMusicList.get(location - menuLength - 3);//添加header占了三位，因此-3
                    }
                }
            } else {
                //菜单后面的分割线和选择栏
                if (location == menuLength) {
                    return mMenuDividedBean;
                }
                if (location == menuLength + 1) {
                    return mMenuSelectBean;
                }

                if (isShowMyMusic) {
                    if (location <= menuLength + 1 + mMyMusicListRequester.getMyMusicList().size()) {//中间的位置放的是音乐列表
                        return mMyMusicListRequester.getMyMusicList().get(location - menuLength - 2);
                    }
                } else {
                    if (location <= menuLength + 1 + mMusicList.size()) {//中间的位置放的是音乐列表
                        return mMusicList.get(location - menuLength - 2);
                    }
                }

            }
            return mMusicMoreBean;//加载更多布局所占的位置
        }

        @Override
        public int size() {
            // Zero until the online list and both menu lists hold data, even while collected music
            // is shown; get() then returns the placeholder.
            if (mMusicList.size() == 0 || mMusicMenuBaseList.size() == 0 || mMusicMenuMoreList.size() == 0) {
                return 0;//未加载出数据的时候为0
            }

            // The count is menu length + music rows + footer + divider + select bar, plus the
            // arrow only when expanded.
            if (isShowMyMusic) {
                if (EXPANDED_STATUS) {//展开时多一个收起箭头
                    return MUSIC_MENU_MORE_LENGTH
                            + mMyMusicListRequester.getMyMusicList().size()
                            + MUSIC_MORE_SIZE
                            + MUSIC_MENU_DIVIDE_LINE_SIZE
                            + MUSIC_MENU_DIVIDE_LINE_SIZE
                            + MUSIC_MENU_PACK_ARROW_SIZE;
                } else {
                    return MUSIC_MENU_BASE_LENGTH
                            + mMyMusicListRequester.getMyMusicList().size()
                            + MUSIC_MORE_SIZE
                            + MUSIC_MENU_DIVIDE_LINE_SIZE
                            + MUSIC_MENU_DIVIDE_LINE_SIZE;
                }
            } else {

                if (EXPANDED_STATUS) {//展开时多一个收起箭头
                    return MUSIC_MENU_MORE_LENGTH
                            + mMusicList.size()
                            + MUSIC_MORE_SIZE
                            + MUSIC_MENU_DIVIDE_LINE_SIZE
                            + MUSIC_MENU_DIVIDE_LINE_SIZE
                            + MUSIC_MENU_PACK_ARROW_SIZE;
                } else {
                    return MUSIC_MENU_BASE_LENGTH
                            + mMusicList.size()
                            + MUSIC_MORE_SIZE
                            + MUSIC_MENU_DIVIDE_LINE_SIZE
                            + MUSIC_MENU_DIVIDE_LINE_SIZE;
                }
            }

        }
    }

    // 以下为我的音乐相关

    public void isShowMyMusic(boolean isShowMyMusic) {
        // Switching the source changes size() and get() immediately, since both read this flag on
        // every call.
        this.isShowMyMusic = isShowMyMusic;
    }

    /**
     * Updates in place only the first MusicData in the online list whose non-empty id matches; the
     * loop stops there.
     */
    public void changeCollectStatusById(String id, String collectStatus) {
        if (ListUtils.isEmpty(mMusicList) && TextUtils.isEmpty(id) && TextUtils.isEmpty(collectStatus)) {
            return;
        }
        for (MusicBaseBean bean : mMusicList) {
            if (bean instanceof MusicData) {
                MusicData musicData = (MusicData)bean;
                if (!TextUtils.isEmpty(musicData.id) && musicData.id.equals(id)) {
                    musicData.collectStatus = collectStatus;
                    break;
                }
            }
        }
    }

    public void deleteMusicDataByCollectStatus() {
        mMyMusicListRequester.deleteMusicDataByCollectStatus();
    }

    public void addMusic2MyMusic(MusicData data) {
        mMyMusicListRequester.addMusic2MyMusic(data);
    }

    /**
     * Receives onRequestBefore and the onResponse codes for the online list; with a null listener,
     * no events are sent.
     */
    public void setEventListener(EventListener listener) {
        mListener = listener;
    }


    public void setMyMusicEventListener(EventListener listener) {
        mMyMusicListRequester.setEventListener(listener);

    }

}
