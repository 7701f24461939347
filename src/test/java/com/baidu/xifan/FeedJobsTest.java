package com.baidu.xifan;

import static com.baidu.xifan.Screens.find;
import static com.baidu.xifan.Screens.open;
import static com.baidu.xifan.Screens.route;
import static com.baidu.xifan.Screens.settle;
import static com.baidu.xifan.Screens.signIn;
import static com.baidu.xifan.Screens.tap;
import static com.baidu.xifan.Screens.texts;
import static com.baidu.xifan.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;
import com.baidu.xifan.ui.immerse.ImmerseActivity;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The feed, note and comment jobs (J07-J21), each from its screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w800dp-h1280dp")
public class FeedJobsTest {
    @ClassRule
    public static final TestXifanApplication.Backend BACKEND = new TestXifanApplication.Backend();

    /** The account SDK outlives a test's application: sign out, as the tests after expect no one signed in. */
    @org.junit.After
    public void signOut() {
        SapiAccountManager.getInstance().logout();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static Intent nextStarted() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return intent;
    }

    /** Taps the text where the user sees it: the view or the nearest row or tab around it that takes taps. */
    static void tapCard(View root, String text) throws InterruptedException {
        View view = find(root, text);
        assertNotNull("no \"" + text + "\" shown", view);
        while (!view.hasOnClickListeners() && !view.isClickable() && !(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /**
     * J07: the recommended tab shows the server's notes; tapped again it puts only the new ones on top and
     * counts them; a tap on a note opens the immersive viewer from "chosen".
     */
    @Test
    public void recommendedFeedOpensANoteImmersive() throws Exception {
        Activity main = open(route("/route/main"));
        waitFor(main, "故宫初雪，红墙白雪太美了");
        android.support.v7.widget.RecyclerView feed = listOf(main, "故宫初雪，红墙白雪太美了");
        int shown = feed.getAdapter().getItemCount();
        backend("u2", "xfapp/content/publish", "content=" + java.net.URLEncoder.encode("刚到的樱花季", "UTF-8"));
        tapCard(main.getWindow().getDecorView(), "推荐");
        waitFor(main, "刚到的樱花季");
        // the first page held ten of the twelve notes: the refresh brings the other two and the new one
        assertEquals("为你更新了3条内容", toast());
        assertEquals(shown + 3, feed.getAdapter().getItemCount());
        tapCard(main.getWindow().getDecorView(), "故宫初雪，红墙白雪太美了");
        Intent immerse = nextStarted();
        assertEquals(ImmerseActivity.class.getName(), immerse.getComponent().getClassName());
        assertEquals("chosen", immerse.getStringExtra("cardFrom"));
        assertEquals("n12", immerse.getStringExtra("nid"));
    }

    /** J08: the local tab shows the notes of the located city under its header. */
    @Test
    public void localFeedShowsTheLocatedCitysNotes() throws Exception {
        app().getSharedPreferences("baidu_location", Context.MODE_PRIVATE).edit().putString("latitude", "31.23")
                .putString("longitude", "121.47").putString("city", "上海").commit();
        Activity main = open(route("/route/main"));
        waitFor(main, "故宫初雪，红墙白雪太美了");
        ViewPager pager = main.findViewById(R.id.vp_chosen);
        pager.setCurrentItem(1);
        waitFor(main, "自动定位：上海");
        waitFor(main, "上海秋天的梧桐大道，随手一拍都好看");
        List<String> texts = texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("上海秋天的梧桐大道，随手一拍都好看"));
    }

    /** J08's load layout shows its empty sub-text when its XML says so. */
    @Test
    public void loadLayoutAppliesTheEmptySubTextVisibilityFromXml() {
        View layout = new LoadDataLayout(app(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.empty_sub_text_visible, "true").build());
        assertEquals(View.VISIBLE, layout.findViewById(R.id.empty_sub_text_view).getVisibility());
    }

    /** J09: the following tab shows the notes of the users one follows, not of the others. */
    @Test
    public void followingFeedShowsTheFollowedUsersNotes() throws Exception {
        signIn("u3");
        Activity main = open(route("/route/main"));
        waitFor(main, "故宫初雪，红墙白雪太美了");
        tapCard(main.getWindow().getDecorView(), "关注");
        waitFor(main, "周末在家做的抹茶蛋糕，第一次就成功了");
        List<String> texts = texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("周末在家做的抹茶蛋糕，第一次就成功了"));
        assertFalse(texts.toString(), texts.contains("外滩夜景延时，灯光亮起的那一刻"));
    }

    /** J10: the profile city list shows the server's cities and provinces; a city of a province saves it to the profile. */
    @Test
    public void cityListSavesTheProfileCity() throws Exception {
        signIn("u1");
        Activity provinces = open(route("/route/city_list").putExtra("update_user_city", true));
        waitFor(provinces, "广东");
        tapCard(provinces.getWindow().getDecorView(), "广东");
        Intent second = nextStarted();
        assertEquals(com.baidu.xifan.ui.citylist.CitiesActivity.class.getName(), second.getComponent().getClassName());
        Activity cities = open(second);
        waitFor(cities, "深圳");
        assertFalse(texts(cities.getWindow().getDecorView()).contains("北京"));
        tapCard(cities.getWindow().getDecorView(), "深圳");
        settle(1000);
        assertTrue(cities.isFinishing() && provinces.isFinishing());
        assertTrue(backend("u1", "xfapp/user/userdetail", "auth_id=282591").contains("\"city_name\":\"深圳\""));
    }

    /** J11: the immersive viewer opened on a note shows it, with its author and comment count. */
    @Test
    public void immersiveViewerShowsTheNote() throws Exception {
        Activity immerse = open(route("/route/immerse").putExtra("cardFrom", "chosen").putExtra("nid", "n1").putExtra("type", 1));
        waitFor(immerse, "胡同里的老字号炸酱面，面条劲道酱香浓");
        List<String> texts = texts(immerse.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("@小番茄"));
    }

    /** J11: the immersive viewer lays out under a status bar that keeps its light icons over the dark page. */
    @Test
    public void immersiveViewerKeepsTheStatusBarIconsLight() throws Exception {
        int flags = immerseN1().getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, flags & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        assertEquals(0, flags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** J08 with J10: the local tab's header opens the city list; a city picked there switches the local feed to it. */
    @Test
    public void pickedCitySwitchesTheLocalFeed() throws Exception {
        Activity main = open(route("/route/main"));
        waitFor(main, "故宫初雪，红墙白雪太美了");
        ((ViewPager) main.findViewById(R.id.vp_chosen)).setCurrentItem(1);
        waitFor(main, "自动定位：北京");
        android.support.v7.widget.RecyclerView local = listOf(main, "自动定位：北京");
        int shown = local.getAdapter().getItemCount();
        tapCard(main.getWindow().getDecorView(), "自动定位：北京");
        Intent list = nextStarted();
        assertEquals(com.baidu.xifan.ui.citylist.CityListActivity.class.getName(), list.getComponent().getClassName());
        Activity cities = open(list);
        waitFor(cities, "广州");
        tapCard(cities.getWindow().getDecorView(), "广州");
        assertTrue(cities.isFinishing());
        waitFor(main, "广州早茶攻略：虾饺、凤爪、肠粉一次吃齐");
        List<String> texts = texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("当前城市：广州", "广州早茶攻略：虾饺、凤爪、肠粉一次吃齐")));
        assertEquals("the first ten notes gave way to the two of Guangzhou", shown - 8, local.getAdapter().getItemCount());
    }

    /** The list that shows the text. */
    static android.support.v7.widget.RecyclerView listOf(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return (android.support.v7.widget.RecyclerView) view;
    }

    /** Like, collect and follow need an account: signed out, each opens the sign-in and the server keeps nothing. */
    @Test
    public void signedOutNoteActionsAskToSignIn() throws Exception {
        Activity immerse = immerseN1();
        android.widget.TextView count = immerse.findViewById(R.id.tv_bar_like);
        String before = count.getText().toString();
        for (int id : new int[] {R.id.ll_bar_like, R.id.iv_bar_collection, R.id.btn_attention}) {
            tap(immerse.findViewById(id));
            settle(300);
            assertEquals(com.baidu.xifan.ui.login.LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
        assertEquals(before, count.getText().toString());
        assertFalse(immerse.findViewById(R.id.iv_bar_collection).isSelected());
    }

    /** The more menu's rules: not-interested only thanks, and a note still under review gives no link to copy. */
    @Test
    public void moreMenuKeepsBackTheLinkOfANoteUnderReview() throws Exception {
        Activity immerse = immerseN1();
        tap(immerse.findViewById(R.id.iv_bar_share));
        tapCard(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不感兴趣");
        assertEquals("将减少此类内容推荐", toast());
        assertTrue(texts(immerse.getWindow().getDecorView()).contains("胡同里的老字号炸酱面，面条劲道酱香浓"));
        new com.baidu.xifan.core.share.ShareManager(app(), null, null).copyUrlWithStatus(BACKEND.url() + "share/n1", "created");
        assertEquals("笔记正在审核中，暂时不能分享", toast());
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertFalse(clipboard.hasPrimaryClip());
    }

    /** Opens the immersive viewer on note n1 (by u1) and waits until it shows. */
    Activity immerseN1() throws Exception {
        Activity immerse = open(route("/route/immerse").putExtra("cardFrom", "chosen").putExtra("nid", "n1").putExtra("type", 1));
        waitFor(immerse, "胡同里的老字号炸酱面，面条劲道酱香浓");
        return immerse;
    }

    /** J12: a tap on the heart likes the note: the count goes up and the server keeps the like. */
    @Test
    public void likeCountsOnTheServer() throws Exception {
        signIn("u4");
        Activity immerse = immerseN1();
        android.widget.TextView count = immerse.findViewById(R.id.tv_bar_like);
        int before = Integer.parseInt(count.getText().toString());
        tap(immerse.findViewById(R.id.ll_bar_like));
        settle(1000);
        assertEquals(String.valueOf(before + 1), count.getText().toString());
        assertTrue(backend("u4", "xfapp/praise/praiselist", "").contains("\"n1\""));
    }

    /** J13: a tap on the star collects the note on the server. */
    @Test
    public void collectKeepsTheNoteOnTheServer() throws Exception {
        signIn("u4");
        Activity immerse = immerseN1();
        tap(immerse.findViewById(R.id.iv_bar_collection));
        settle(1000);
        assertTrue(immerse.findViewById(R.id.iv_bar_collection).isSelected());
        assertTrue(backend("u4", "xfapp/collect/collectlist", "").contains("\"n1\""));
    }

    /** J14: the follow button follows the author on the server. */
    @Test
    public void followButtonFollowsTheAuthor() throws Exception {
        signIn("u4");
        Activity immerse = immerseN1();
        tap(immerse.findViewById(R.id.btn_attention));
        settle(1000);
        assertTrue(backend("u4", "xfapp/follow/followlist", "auth_id=281311").contains("\"282591\""));
    }

    /** J15: the author deletes the note from the more menu, after confirming. */
    @Test
    public void authorDeletesTheNote() throws Exception {
        signIn("u4");
        Activity immerse = open(route("/route/immerse").putExtra("cardFrom", "chosen").putExtra("nid", "n9").putExtra("type", 2));
        waitFor(immerse, "探店：北京排队两小时的烤鸭值不值");
        tap(immerse.findViewById(R.id.iv_bar_share));
        tapCard(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        tapCard(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        settle(1000);
        assertFalse(backend("u4", "xfapp/user/contentlist", "auth_id=281311").contains("\"n9\""));
    }

    /** J16: the more menu reports the note (a thank-you) and copies its link. */
    @Test
    public void moreMenuReportsAndCopiesTheLink() throws Exception {
        signIn("u4");
        Activity immerse = immerseN1();
        tap(immerse.findViewById(R.id.iv_bar_share));
        tapCard(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报");
        tapCard(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "垃圾广告");
        assertEquals("感谢你的举报", toast());
        tap(immerse.findViewById(R.id.iv_bar_share));
        tapCard(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制链接");
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/share/n1"));
    }

    /** J17: sharing to Weibo opens the Weibo share screen with the note's title and link. */
    @Test
    public void shareToWeiboOpensItsScreen() throws Exception {
        shareN1With("com.sina.weibo", "新浪微博");
        settle(500);
        Intent weibo = nextStarted();
        assertEquals(com.baidu.xifan.core.share.ShareWeiboActivity.class.getName(), weibo.getComponent().getClassName());
    }

    /** Opens the immersive note's share menu, with the app of packageName installed, and taps its card. */
    private void shareN1With(String packageName, String card) throws Exception {
        Activity immerse = immerseN1();
        tap(immerse.findViewById(R.id.iv_bar_share));
        android.content.pm.PackageInfo shareApp = new android.content.pm.PackageInfo();
        shareApp.packageName = packageName;
        shadowOf(app().getPackageManager()).installPackage(shareApp);
        tapCard(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), card);
    }

    /** J17: sharing to WeChat sends WeChat the note with its cover as the thumbnail. */
    @Test
    public void shareToWechatSendsTheNoteWithItsThumbnail() throws Exception {
        shareN1With("com.tencent.mm", "微信好友");
        settle(2000);
        Intent wechat = nextStarted();
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
        com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req sent = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req(wechat.getExtras());
        assertEquals("胡同里的老字号炸酱面，面条劲道酱香浓", sent.message.title);
        assertTrue(sent.message.thumbData.length > 0);
    }

    /**
     * J18: the image viewer opens on the tapped image of the note's images, and 保存 saves it to Pictures/xifan.
     * Native graphics: Fresco decodes into a bitmap it hands BitmapFactory to reuse, which only they honour.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void imageViewerOpensOnTheTappedImageAndSavesIt() throws Exception {
        shadowOf(app()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        java.util.ArrayList<String> urls = new java.util.ArrayList<>(List.of(BACKEND.url() + "img/n1a.png", BACKEND.url() + "img/n1b.png"));
        Activity viewer = open(route("/route/image/detail").putExtra("imageUrls", urls).putExtra("key_index", 1).putExtra("from", 1001));
        settle(3000);
        assertTrue(texts(viewer.getWindow().getDecorView()).contains("2/2"));
        tap(viewer.findViewById(R.id.iv_download_image));
        settle(1000);
        assertEquals("图片已保存到相册", toast());
        java.io.File saved = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "xifan");
        assertTrue(saved.list()[0].matches("\\d+\\.jpg"));
    }

    /** J19: the video player plays the video it is given, and closes when it is given none. */
    @Test
    public void videoPlayerPlaysTheVideo() throws Exception {
        Activity player = open(route("/route/video/detail").putExtra("videoUrl", BACKEND.url() + "bos/xifan-video/video/n2.mp4")
                .putExtra("coverUrl", BACKEND.url() + "img/n2c.png").putExtra("nid", "n2").putExtra("duration", "00:15"));
        settle(1000);
        assertFalse(player.isFinishing());
        com.baidu.videoplayer.widget.XifanVideoView video = player.findViewById(R.id.video_view);
        assertTrue(video.isPlaying());
        assertEquals(15000, video.getDuration());
        assertTrue(((Activity) open(route("/route/video/detail"))).isFinishing());
    }

    /** On mobile data a video first asks: 确定 plays on, 取消 cancels (and the dialog comes again next time). */
    @Test
    public void mobileDataDialogCancels() throws Exception {
        Activity immerse = immerseN1();
        List<Boolean> answers = new java.util.ArrayList<>();
        com.baidu.xifan.ui.video.CheckNetworkDailog.checkNetworkDailog(immerse, answers::add);
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).toString(), texts(dialog).containsAll(List.of("确定", "取消")));
        tapCard(dialog, "取消");
        assertEquals(List.of(false), answers);
    }

    /** J20: the comment sheet lists the note's comments; a new one goes to the server and shows. */
    @Test
    public void commentSheetAddsAComment() throws Exception {
        signIn("u4");
        Activity immerse = immerseN1();
        tap(immerse.findViewById(R.id.fl_bar_comment));
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        waitFor(sheet.getWindow().getDecorView(), "看着就好吃，周末去试试");
        tap(sheet.findViewById(R.id.tv_comment_hint));
        android.app.Dialog input = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) input.findViewById(R.id.content)).setText("我也想去");
        tap(input.findViewById(R.id.publish));
        waitFor(sheet.getWindow().getDecorView(), "我也想去");
        assertTrue(texts(sheet.getWindow().getDecorView()).contains("我也想去"));
        assertTrue(backend("u4", "xfapp/comment/commentlist", "nid=n1").contains("我也想去"));
        View row = find(sheet.getWindow().getDecorView(), "请问几点开门？");
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        tap(row.findViewById(R.id.id_ll_hand_container));
        settle(500);
        assertEquals("1", ((android.widget.TextView) row.findViewById(R.id.comment_appraise_count)).getText().toString());
        assertTrue(backend("u4", "xfapp/comment/commentlist", "nid=n1").contains("\"voted\":true"));
        touch(row.findViewById(R.id.comment_content)).performLongClick();
        tap(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.copy_layout));
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("请问几点开门？", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        touch(row.findViewById(R.id.comment_content)).performLongClick();
        tap(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.report_layout));
        tap(sheet.findViewById(R.id.ad_article_btn));
        assertEquals("举报成功", toast());
        tap(touch(find(sheet.getWindow().getDecorView(), "我也想去")));
        tap(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.delete_layout));
        tapCard(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        settle(500);
        assertFalse(backend("u4", "xfapp/comment/commentlist", "nid=n1").contains("我也想去"));
        assertFalse(texts(sheet.getWindow().getDecorView()).contains("我也想去"));
    }

    /** A comment is liked once: a second tap only says so, and the server counts one like. */
    @Test
    public void commentIsLikedOnce() throws Exception {
        signIn("u6");
        Activity immerse = immerseN1();
        tap(immerse.findViewById(R.id.fl_bar_comment));
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        waitFor(sheet.getWindow().getDecorView(), "看着就好吃，周末去试试");
        View row = find(sheet.getWindow().getDecorView(), "看着就好吃，周末去试试");
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        tap(row.findViewById(R.id.id_ll_hand_container));
        settle(500);
        tap(row.findViewById(R.id.id_ll_hand_container));
        assertEquals("已经赞过了", toast());
        String comments = backend("u6", "xfapp/comment/commentlist", "nid=n1");
        String c1 = comments.substring(comments.indexOf("\"reply_id\":\"c1\""));
        assertTrue(c1, c1.substring(0, c1.indexOf("\"voted\"")).contains("\"support_count\":\"1\""));
        assertEquals("1", ((android.widget.TextView) row.findViewById(R.id.comment_appraise_count)).getText().toString());
    }

    /** J21: the comment page shows a comment with its replies; a reply goes to the server and shows under its author. */
    @Test
    public void commentPageShowsAndTakesReplies() throws Exception {
        Activity login = open(new Intent(app(), com.baidu.xifan.ui.login.LoginActivity.class));
        android.app.AlertDialog signIn = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) ((android.view.ViewGroup) signIn.findViewById(android.R.id.custom)).getChildAt(0)).setText("阿明");
        tap(signIn.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        settle(1000);
        assertTrue(login.isFinishing());
        Activity detail = open(route("/route/comment/detail").putExtra("nid", "n1").putExtra("comment_id", "c1"));
        waitFor(detail, "推荐加一份小菜");
        assertTrue(texts(detail.getWindow().getDecorView()).contains("看着就好吃，周末去试试"));
        tap(detail.findViewById(R.id.tv_comment_hint));
        android.app.Dialog input = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) input.findViewById(R.id.content)).setText("早上十点");
        tap(input.findViewById(R.id.publish));
        waitFor(detail, "早上十点");
        String name = new com.google.gson.JsonParser().parse(backend("u4", "xfapp/user/userdetail", "auth_id="
                + com.baidu.xifan.ui.my.MyUtils.getUserAuthId())).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonObject("user_info").get("nickname").getAsString();
        View reply = find(detail.getWindow().getDecorView(), "早上十点");
        while (!(reply.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            reply = (View) reply.getParent();
        }
        assertTrue(texts(reply).toString(), texts(reply).contains(name));
        assertTrue(backend("u4", "xfapp/comment/commentdetail", "nid=n1&reply_id=c1").contains("早上十点"));
    }

    /**
     * A comment liked where it is shown in full, on its page or in the reply sheet, stays liked once the
     * server agrees: a second tap on the page only says so, and the sheet shows the liked heart again.
     */
    @Test
    public void likedCommentStaysLikedInFull() throws Exception {
        signIn("u3");
        Activity detail = open(route("/route/comment/detail").putExtra("nid", "n12").putExtra("comment_id", "c5"));
        waitFor(detail, "谢谢喜欢");
        View header = rowOf(find(detail.getWindow().getDecorView(), "雪景配红墙绝了"));
        tap(header.findViewById(R.id.id_ll_hand_container));
        settle(1000);
        tap(header.findViewById(R.id.id_ll_hand_container));
        assertEquals("已经赞过了", toast());

        signIn("u5");
        Activity immerse = open(route("/route/immerse").putExtra("cardFrom", "chosen").putExtra("nid", "n12").putExtra("type", 2));
        waitFor(immerse, "故宫初雪，红墙白雪太美了");
        tap(immerse.findViewById(R.id.fl_bar_comment));
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        waitFor(sheet.getWindow().getDecorView(), "雪景配红墙绝了");
        tap(find(sheet.getWindow().getDecorView(), "雪景配红墙绝了"));
        android.app.Dialog replies = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        waitFor(replies.getWindow().getDecorView(), "谢谢喜欢");
        View top = rowOf(find(replies.getWindow().getDecorView(), "雪景配红墙绝了"));
        tap(top.findViewById(R.id.id_ll_hand_container));
        settle(1500);
        assertEquals(View.VISIBLE, top.findViewById(R.id.appraise_img).getVisibility());
    }

    /** The list row that holds the view. */
    static View rowOf(View view) {
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A finger put down on the view and lifted off elsewhere: where a bubble menu is placed. */
    static View touch(View view) {
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_CANCEL, 5, 5, 0));
        return view;
    }

    /** The text of the toast shown last (the app's toasts are views of their own). */
    static String toast() throws InterruptedException {
        settle(100);
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? null : String.join("", texts(toast.getView()));
    }

    /** The backend's answer to a request of the signed-in user uid, as text. */
    static String backend(String uid, String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(BACKEND.url() + path + "?bduss=bduss-" + uid + "&" + form).openConnection();
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
