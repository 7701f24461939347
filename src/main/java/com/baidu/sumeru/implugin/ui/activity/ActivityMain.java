/*
 * Main screen of the IM plugin. It builds a two-page ViewPager, sessions first and links second,
 * asks for external-storage write permission on API 23 and above, and logs in to IM during
 * onCreate. setLoginState initialises BIMManager with the environment index that ActivityLogin
 * saves, then logs in either with the passport session's uid and bduss (type 1) or with the device
 * CUID. Login and logout results reach the title bar through mImLoginListener and mHandler. The
 * menu button opens an action list that can relaunch passport login, retry IM login, clear app
 * data, run star group calls, send test messages, switch the theme or copy app data to external
 * storage.
 */
package com.baidu.sumeru.implugin.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.common.util.CommonParam;
import com.baidu.android.imsdk.BIMConversation;
import com.baidu.android.imsdk.BIMManager;
import com.baidu.android.imsdk.account.AccountManager;
import com.baidu.android.imsdk.account.ILoginListener;
import com.baidu.android.imsdk.chatmessage.messages.RedPackMsg;
import com.baidu.android.imsdk.chatmessage.messages.SignleGraphicTextMsg;
import com.baidu.android.imsdk.group.BIMGroupManager;
import com.baidu.android.imsdk.group.BIMValueCallBack;
import com.baidu.android.imsdk.utils.LogUtils;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.common.ChatInfo;
import com.baidu.sumeru.implugin.ui.canola.LinksFragment;
import com.baidu.sumeru.implugin.ui.canola.SessionFragment;
import com.baidu.sumeru.implugin.ui.material.app.IMMenuDialog;
import com.baidu.sumeru.implugin.ui.material.widget.quickaction.ActionItem;
import com.baidu.sumeru.implugin.ui.theme.ThemeManager;
import com.baidu.sumeru.implugin.util.LogcatUtil;
import com.baidu.sumeru.implugin.util.xml.PrefConstants;
import com.baidu.sumeru.implugin.util.xml.PrefUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the pager's page listener, which swaps tab icons, and as the click listener for both
 * tabs and the menu button.
 */
public class ActivityMain extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Back control, hidden in initView.
     */
    private TextView mBackLL;

    /**
     * Menu button that opens the action list; onPageSelected shows it only while page 0 is
     * selected.
     */
    private TextView mOpenMan;

    /**
     * 标题
     */
    private TextView mTitleTV;

    /**
     * 所有Tab页面的容器
     */
    private ViewPager mViewPager;

    /**
     * canola链接页面第一个tab
     */
    private TextView mTab1;
    /**
     * canola链接页面第二个tab
     */
    private TextView mTab2;

    /**
     * 最近联系人页面
     */
    private Fragment mSessionFragment;
    /**
     * 联系人页面
     */
    private Fragment mLinksFragment;

    /**
     * 在标题栏显示IM登录结果
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled, and obj must be non-null because toString is called on
            // it; both login-listener callbacks send exactly that shape.
            if (msg.what == 1) {
                mTitleTV.setText(msg.obj.toString());
            }
        }
    };

    /**
     * Request code for ActivityLogin; onActivityResult counts a passport login only when RESULT_OK
     * arrives with this code.
     */
    private final int REQUEST_CODE = 1;
    private boolean mIsLogin = false;
    /**
     * Star group id used by the join, quit and online-count test calls.
     */
    private String startgid = "135683";
    private String startgid2 = "135502";

    @Override
    @SuppressLint("HandlerLeak")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main);
        applyImmersion();

        // The views must exist before initFragment, which sets the adapter on mViewPager.
        initView();
        initFragment();
        /**
         * 6.0  运行时权限检查
         */
        // 判断版本号
        if (Build.VERSION.SDK_INT >= 23) {
            // 检查该权限是否已经获取
            int i = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
            if (i != PackageManager.PERMISSION_GRANTED) {
                // 如果没有授予该权限，就去提示用户请求
                String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                // Request code 22 must match the case in onRequestPermissionsResult, which
                // finishes the activity if the permission is denied.
                requestPermissions(PERMISSIONS, 22);
            }
        }


        // A stored type of -1 is replaced by type 6, which setLoginState handles with the device
        // CUID; any other stored type is reused, so a stored 1 tries the passport session.
        if (BIMManager.getLoginType(getApplicationContext()) == -1) {
            setLoginState(6);
        } else {
            setLoginState(BIMManager.getLoginType(getApplicationContext()));
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 22:{
                // Only the first result is checked because exactly one permission is requested; an
                // empty result array leaves the activity running.
                if (grantResults != null && grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this.getApplicationContext(), "没有sd卡读写权限，程序退出", Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            }
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        mBackLL = (TextView) findViewById(R.id.bd_im_chat_backLL);
        mBackLL.setVisibility(View.INVISIBLE);

        mOpenMan = (TextView) findViewById(R.id.bd_im_chat_open_main);
        mOpenMan.setOnClickListener(this);
        mTitleTV = (TextView) findViewById(R.id.bd_im_chat_title);
        // This fixed label stays until the first IM login or logout result replaces it through
        // mHandler.
        mTitleTV.setText("IM Plugin");

        mViewPager = (ViewPager) findViewById(R.id.bd_im_main_pager);
        mViewPager.addOnPageChangeListener(this);

        mTab1 = (TextView) findViewById(R.id.bd_im_main_tab1);
        mTab2 = (TextView) findViewById(R.id.bd_im_main_tab2);
        mTab1.setOnClickListener(this);
        mTab2.setOnClickListener(this);
    }

    /**
     * Page order is fixed here: index 0 is the session page and index 1 the links page, which
     * onClick and onPageSelected depend on.
     */
    private void initFragment() {
        mLinksFragment = new LinksFragment();
        mSessionFragment = new SessionFragment();

        MainPagerAdapter mViewPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(),
                Arrays.asList(new Fragment[]{mSessionFragment, mLinksFragment}));
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setCurrentItem(0);
    }

    /**
     * Serves the fixed fragment list by position; getItem returns the list's own instances, so the
     * count is always the list size, here two.
     */
    class MainPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragments;

        public MainPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult resultCode == " + resultCode + " reQuestCode = " + requestCode);
        // Only RESULT_OK for REQUEST_CODE leads to a type-1 login; a cancel, a failed passport
        // login or any other request code logs in with the CUID as type 6.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            Log.d(TAG, "setLoginState");
            // The session is refreshed before setLoginState, so the type-1 branch uses the account
            // that just signed in rather than one cached earlier.
            session = SapiAccountManager.getInstance().getSession();
            setLoginState(1);
        } else {
            setLoginState(6);
        }

    }

    /**
     * Runs on every login attempt: sets the product line, initialises BIMManager with the saved
     * environment index and the CUID, enables debug mode, then logs in. Type 1 needs a session
     * with a non-empty bduss and uid; without them no login call is made, and no result reaches
     * the title. Every other type logs in with a null uid and the CUID as the credential.
     */
    private void setLoginState(int loginType) {
        //请在这里使用您的业务线与产品线
        BIMManager.setProductLine(this.getActivity(), 3,"Demo_Test");
        int env = 0;
        // The same index the spinner in ActivityLogin saves; it defaults to 0 when none is stored.
        env = PrefUtils.getPrefInt(getActivity(), PrefConstants.PASSPORT_INDEX, 0);
        BIMManager.init(getApplicationContext(),
                15137893L, env, CommonParam.getCUID(getApplicationContext()));

        BIMManager.enableDebugMode(true);
        if (loginType == 1) {
            // A session already set by onActivityResult is used as it is; otherwise the current
            // one is fetched from SapiAccountManager and kept in the field for later calls.
            if (session != null) {
                String bduss = session.bduss;
                String uid = session.uid;
                if (!TextUtils.isEmpty(bduss) && !TextUtils.isEmpty(uid)) {
                    BIMManager.login(uid, bduss, loginType, "", "", mImLoginListener);
                }
            } else {
                session = SapiAccountManager.getInstance().getSession();
                // Either the session or its fields may be null here, and TextUtils.isEmpty treats
                // null as empty, so the check below covers both cases.
                String bduss = session == null ? null : session.bduss;
                String uid = session == null ? null : session.uid;
                if (!TextUtils.isEmpty(bduss) && !TextUtils.isEmpty(uid)) {
                    BIMManager.login(uid, bduss, loginType, "", "", mImLoginListener);
                }
            }
        } else {
            // 使用CUID登录
            BIMManager.login(null, CommonParam.getCUID(this), loginType, "", "", mImLoginListener);
        }
    }

    /**
     * Both callbacks post their text through mHandler rather than setting mTitleTV directly;
     * mHandler was created on the activity's thread, so it runs there. For example, errCode 0 on
     * login shows IM登录结果:0.
     */
    private ILoginListener mImLoginListener = new ILoginListener() {

        @Override
        public void onLogoutResult(int errCode, String uid, int action) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = "IM退出成功" + String.valueOf(errCode);
            mHandler.sendMessage(msg);
        }

        @Override
        public void onLoginResult(int errCode, String uid) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = "IM登录结果:" + String.valueOf(errCode);
            mHandler.sendMessage(msg);
        }
    };
    /**
     * Passport account used for type-1 IM login; it stays null until onActivityResult or
     * setLoginState fills it.
     */
    private SapiAccount session = null;

    @Override
    public void onClick(View v) {
        // Tab clicks only move the pager; the icon swap happens in onPageSelected.
        if (v.getId() == R.id.bd_im_main_tab1) {
            mViewPager.setCurrentItem(0);
        } else if (v.getId() == R.id.bd_im_main_tab2) {
            mViewPager.setCurrentItem(1);
        } else if (v.getId() == R.id.bd_im_chat_open_main) {
            // The switch below matches on these action ids, not on list positions.
            List<ActionItem> menuList = new ArrayList<ActionItem>();
            menuList.add(new ActionItem(1, "pass登录", R.color.bd_im_chat_unread_msgs_color));
            menuList.add(new ActionItem(2, "IM登录成功", R.color.bd_im_chat_unread_msgs_color));
            menuList.add(new ActionItem(3, "清除缓存", R.color.bd_im_chat_unread_msgs_color));
            menuList.add(new ActionItem(4, "quit star", R.color.bd_im_chat_unread_msgs_color));
            menuList.add(new ActionItem(5, "star online", R.color.bd_im_chat_unread_msgs_color));
            menuList.add(new ActionItem(6, "send redpackage message", R.color.bd_im_chat_unread_msgs_color));
            menuList.add(new ActionItem(7, "send share message", R.color.bd_im_chat_unread_msgs_color));
            menuList.add(new ActionItem(8, "send 警告 message", R.color.bd_im_chat_unread_msgs_color));
            menuList.add(new ActionItem(9, "日间模式", R.color.bd_im_chat_unread_msgs_color));
            menuList.add(new ActionItem(10, "夜间模式", R.color.bd_im_chat_unread_msgs_color));
            menuList.add(new ActionItem(11, "获取全局开关", R.color.bd_im_chat_unread_msgs_color));
            menuList.add(new ActionItem(12, "导出数据", R.color.bd_im_chat_unread_msgs_color));
            IMMenuDialog spinnerlog;
            spinnerlog = new IMMenuDialog();
            spinnerlog.showSpinner(this, mOpenMan, menuList);
            spinnerlog.setOnActionItemClickListener(new IMMenuDialog.OnActionItemClickListener() {
                @Override
                public void onItemClick(IMMenuDialog mMenuDialog, int position, int actionId) {
                    switch (actionId) {
                        case 1:
                            LogcatUtil.i(TAG, "跳转至登录");
                            // Logs out of IM first if a login is active, so the login that follows
                            // the passport result replaces it.
                            if (AccountManager.isLogin(ActivityMain.this.getActivity())) {
                                BIMManager.logout(mImLoginListener);
                            }
                            Intent intent = new Intent();
                            intent.setClass(ActivityMain.this, ActivityLogin.class);
                            // The result returns in onActivityResult under REQUEST_CODE.
                            startActivityForResult(intent, REQUEST_CODE);
                            mIsLogin = !mIsLogin;

                            break;
                        case 2:
                            LogcatUtil.i(TAG, "重新登录");
                            // Retries with the stored type; unlike onCreate, a stored -1 is passed
                            // through unchanged and so takes the CUID branch.
                            setLoginState(BIMManager.getLoginType(getApplicationContext()));
                            break;

                        case 3:

                            // Runs the package manager's clear command on this app's own package,
                            // which wipes its data.
                            String cmd = "pm clear " + getApplicationContext().getPackageName();
                            try {
                                java.lang.Runtime.getRuntime().exec(cmd);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            break;
                        case 4:
                            testQuitStarGroup();
                            break;
                        case 5:
                            testGetStarOnline();
                            break;
                        case 7:

                            // getConversation may return null, and in that case the message is
                            // built but not sent.
                            BIMConversation conversation = BIMManager.getConversation("906907786",BIMManager.CATEGORY.SINGLEPERSON);
                            RedPackMsg redPackMsg = new RedPackMsg();
                            redPackMsg.setJsonContent("88888","99999999");
                            redPackMsg.setFromUser(ChatInfo.mMyUK);
                            redPackMsg.setChatType(0);
                            if (conversation != null) {
                                conversation.sendMessage(redPackMsg, null, null);
                            }
                            break;
                        case 8:

                             // Reuses the variable declared under case 7, because a switch body is
                             // one scope; declaring it again here would not compile.
                             conversation = BIMManager.getConversation("906907786",BIMManager.CATEGORY.SINGLEPERSON);
                            SignleGraphicTextMsg signleGraphicTextMsg = new SignleGraphicTextMsg();
                            signleGraphicTextMsg.setTitle("TEST");
                            signleGraphicTextMsg.setCover("http://img4.imgtn.bdimg.com/it/u=4042830389,1980179901&fm=21&gp=0.jpg");
                            signleGraphicTextMsg.setDigest("视频分享");
                            signleGraphicTextMsg.setArticleUrl("fadfadsfasdf");
                            signleGraphicTextMsg.setJsonContent("TEST","视频分享","http://img4.imgtn.bdimg.com/it/u=4042830389,1980179901&fm=21&gp=0.jpg","fadfadsfasdf","http://img4.imgtn.bdimg.com/it/u=4042830389,1980179901&fm=21&gp=0.jpg",0);

                            if (conversation != null) {
                                conversation.sendMessage(signleGraphicTextMsg, null, null);
                            }
                            break;
                        case 9://日模式
                            ThemeManager.setThemeMode(ThemeManager.ThemeMode.DAY);
                            break;
                        case 10://夜模式
                            ThemeManager.setThemeMode(ThemeManager.ThemeMode.NIGHT);
                            break;
                        case 11://获取全局开关
                           BIMGroupManager.getGlobalDisturbStatus(getApplicationContext(),new BIMValueCallBack<ArrayList<String>>(){

								@Override
								public void onResult(int resultCode, String resultDesc, ArrayList<String> extraData) {
								}});
                            break;
                        case 12:
                          //导出sd卡下用来查看数据库的路径
                          if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                              return;
                          }
                          String mMessagePath = null;
                          mMessagePath = Environment.getExternalStorageDirectory() + "/plugindemo_data/";
                          final String path = mMessagePath;
                          File dir = new File(path);
                          // An existing export folder is deleted recursively and then recreated,
                          // so files from an earlier export are not mixed with the new copy.
                          if (dir.exists() && dir.isDirectory()) {
                              delete(mMessagePath);
                              dir.mkdirs();
                          } else {
                              dir.mkdirs();
                          }

                            // The app's private data directory is the source; an exception stops
                            // the copy and is only printed, and the toast below still shows.
                            String oldPath = "/data/data/" + getApplication().getPackageName();
                            try{
                                copy(oldPath, path);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            Toast.makeText(getApplicationContext(),"已复制到SD卡下plugindemo_data目录下",Toast.LENGTH_SHORT ).show();

                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Recursively mirrors oldPath under newPath: a file is streamed in 512-byte chunks, while a
     * directory is created and each child is copied to newPath, a separator and the child's name.
     * For example, a folder holding databases/a.db produces newPath/databases and then
     * newPath/databases/a.db.
     */
    private static void copy(String oldPath, String newPath) throws Exception {
        File oldFile = new File(oldPath);
        File file = new File(newPath);
        if (!oldFile.isDirectory()) {
            FileInputStream input = new FileInputStream(oldFile);
            FileOutputStream output = new FileOutputStream(file);
            byte[] b = new byte[512];
            int len;
            // read returns -1 at end of file, and only len bytes of each chunk are written; a
            // 1300-byte file takes writes of 512, 512 and 276.
            while ((len = input.read(b)) != -1) {
                output.write(b, 0, len);
            }
            input.close();
            output.close();
        }else {
            file.mkdirs();
            File[] lists = oldFile.listFiles();
            for (File f:lists){
                copy(f.getAbsolutePath(),newPath+File.separator+f.getName());
            }
        }
    }

    /**
     * Deletes a file, or a directory depth first: children go before the directory itself, since a
     * directory that still has entries cannot be deleted. A path that does not exist matches
     * neither branch and is left alone.
     */
    public void delete(String filePath) {
        File f = new File(filePath);
        if (f.isFile()) {
            f.delete();
        }
        if (f.isDirectory()) {
            File delFile[] = f.listFiles();
            // listFiles can return null, for instance on an I/O error; the directory delete is
            // then still attempted.
            if (delFile != null){
                int len = delFile.length;
                if (len > 0) {
                    for (int j = 0; j < len; j++) {
                        delete(delFile[j].getAbsolutePath());
                    }
                }
            }
            f.delete();
        }
    }

    /**
     * Joins the star group startgid and logs the result code and returned data.
     */
    private void testjoinStarGroup() {
        BIMGroupManager.joinStarGroup(this, startgid, new BIMValueCallBack<String>() {

            @Override
            public void onResult(int resultCode, String resultDesc, String extraData) {
                LogUtils.d(TAG, "STAR join start group " + resultCode + "  " + extraData);
            }
        });
    }

    /**
     * Leaves the star group startgid; menu action 4 calls it, and the result is only logged.
     */
    private void testQuitStarGroup() {
        BIMGroupManager.quitStarGroup(this, startgid, new BIMValueCallBack<String>() {

            @Override
            public void onResult(int resultCode, String resultDesc, String extraData) {
                LogUtils.d(TAG, "STAR quit start group " + resultCode + "  " + extraData);
            }
        });
    }

    /**
     * Asks for the online count of star group startgid; menu action 5 calls it, and the count
     * arrives as extraData in the log line.
     */
    private void testGetStarOnline() {
        BIMGroupManager.getStarOnline(this, startgid, new BIMValueCallBack<Integer>() {

            @Override
            public void onResult(int resultCode, String resultDesc, Integer extraData) {
                LogUtils.d(TAG, "Get star online " + resultCode + "  " + extraData);
            }
        });
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Highlights the selected tab's icon and shows the menu button only on page 0; page 1 hides
     * it, so the action list can be opened only from the session page.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                mOpenMan.setVisibility(View.VISIBLE);
                mTab1.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.drawable.bd_im_canola_tab1_pressed), null, null);
                mTab2.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.drawable.bd_im_canola_tab2_normal), null, null);
                break;

            case 1:
                mOpenMan.setVisibility(View.INVISIBLE);
                mTab1.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.drawable.bd_im_canola_tab1_normal), null, null);
                mTab2.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.drawable.bd_im_canola_tab2_pressed), null, null);
                break;
            default:
                break;
        }
    }
}
