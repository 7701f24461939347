/*
 * Exercises the search screen end to end: suggestions while typing, results grouped by section
 * with their more links, following and collecting, opening notes and places, and the search
 * history kept in KvStorge. Each test opens the routed search screen through Screens, drives it by
 * its texts and taps, then checks the intent it started or the state read back through the
 * inherited service(). searchFor and searchedUser share the steps of searching a word and reading
 * back the first user found for it.
 */
package com.baidu.xifan;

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

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.xifan.core.data.KvStorge;
import com.baidu.xifan.model.UserBean;
import com.baidu.xifan.ui.immerse.ImmerseActivity;
import com.baidu.xifan.ui.poi.PoiDetailActivity;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The search jobs (J27, J28, J29) from their routes, against the backend stand-in. */
public class SearchJobsTest extends BackendJobsTest {

    /** Opens search and searches the word, as the keyboard's search key does. */
    private static Activity searchFor(String word) throws Exception {
        Activity search = open(route("/router/search"));
        EditText input = search.findViewById(R.id.search_top_bar_edittext);
        input.setText(word);
        // The search goes through the field's editor-action handling, as the keyboard's search key
        // would, not through a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    private static UserBean searchedUser(String word) {
        // Reads page 1 of the user search directly, blocking on the first emission, and returns
        // the first user; it throws if that list is empty.
        return service().getSearchUser(word, 1).blockingFirst().mUserData.mUserList.get(0);
    }

    /** J27: typing shows the server's suggestions; searching shows users and notes, follows inline, opens a note, and keeps the word in the history, which searches it again. */
    @Test
    public void searchSuggestsFindsFollowsOpensAndRemembers() throws Exception {
        signIn("u1");
        Activity search = open(route("/router/search"));
        View root = search.getWindow().getDecorView();
        ((EditText) search.findViewById(R.id.search_top_bar_edittext)).setText("咖啡");
        waitFor(search, "咖啡时光");
        assertTrue(texts(root).containsAll(List.of("咖啡与猫", "三里屯新开的咖啡店，拿铁拉花很可爱")));
        // The "搜索" text is tapped as a button here, unlike searchFor's editor action.
        tap(root, "搜索");
        waitFor(search, "用户");
        List<String> texts = texts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("咖啡与猫", "相关内容", "三里屯新开的咖啡店，拿铁拉花很可爱")));
        // findViewById returns the first follow button in the tree, so this follows the first user
        // shown, the same one searchedUser reads back.
        tap(search.findViewById(R.id.search_result_user_attention));
        // A second of settling lets the follow request finish before the state is read back.
        settle(1000);
        assertTrue(searchedUser("咖啡").isFollowed());
        tapRow(root, "三里屯新开的咖啡店，拿铁拉花很可爱");
        Intent note = started(search);
        assertEquals(ImmerseActivity.class.getName(), note.getComponent().getClassName());
        assertEquals("search", note.getStringExtra("cardFrom"));

        // A fresh search screen should list its history, and the exact list fixes the order: "取消",
        // the header, then the one word searched above.
        search = open(route("/router/search"));
        waitFor(search, "咖啡");
        assertEquals(List.of("取消", "历史搜索", "咖啡"), texts(search.getWindow().getDecorView()));
        tapRow(search.getWindow().getDecorView(), "咖啡");
        waitFor(search, "咖啡与猫");
        assertTrue(texts(search.getWindow().getDecorView()).contains("三里屯新开的咖啡店，拿铁拉花很可爱"));
    }

    /** A section shows its first page as one group, under one header, with its "more" link only when more remain. */
    @Test
    public void resultsGroupASectionsRowsAndLinkMoreOnlyWhenMoreRemain() throws Exception {
        Activity search = searchFor("天");
        waitFor(search, "跑步的阿杰");
        List<String> texts = texts(search.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("城市美食志"));
        // Counting the header exactly once shows that the users come as one group, not one header
        // per row.
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "用户"));
        assertFalse(texts.contains("查看更多"));
    }

    /** J28: the results' more-users link, shown as the word finds more users than they show, opens the full user list for the word; following one there is kept by the server. */
    @Test
    public void moreUsersListsTheWordsUsersAndFollows() throws Exception {
        signIn("u5");
        Activity search = searchFor("一");
        waitFor(search, "小番茄");
        // The user that lies past the first results page must not be shown yet.
        assertFalse(texts(search.getWindow().getDecorView()).contains("花花世界"));
        tap(search.getWindow().getDecorView(), "查看更多");
        Activity users = open(started(search));
        waitFor(users, "咖啡与猫");
        tap(users.findViewById(R.id.search_result_user_attention));
        settle(1000);
        assertTrue(texts(users.getWindow().getDecorView()).contains("已关注"));
        RecyclerView list = users.findViewById(R.id.search_user_result_list);
        // Scrolling to the last row is what the test expects to bring in the user beyond the first
        // page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(users, "花花世界");
        assertTrue(searchedUser("一").isFollowed());
    }

    /** J29: the results' more-places link, shown as the word finds more places than they show, opens the full place list for the word; collecting the first is kept by the server; a tap opens a place (J24). */
    @Test
    public void morePlacesListsTheWordsPlacesAndOpensOne() throws Exception {
        signIn("u1");
        Activity search = searchFor("区");
        waitFor(search, "地点");
        RecyclerView results = search.findViewById(R.id.search_result_list);
        results.scrollToPosition(results.getAdapter().getItemCount() - 1); // the link ends the section
        waitFor(search, "查看更多");
        tap(search.getWindow().getDecorView(), "查看更多");
        Activity places = open(started(search));
        waitFor(places, "三里屯太古里");
        assertTrue(texts(places.getWindow().getDecorView()).containsAll(List.of("前门大街", "三里屯太古里")));
        ImageView collect = places.findViewById(R.id.search_result_user_collect);
        // The collect icon must already be drawn before it is tapped.
        assertNotNull(collect.getDrawable());
        tap(collect);
        settle(1000);
        // After collecting the first place, p1's state read back from the service is expected to
        // be 1.
        assertEquals(1, service().getPoiDetail("p1").blockingFirst().mPoiData.mPoi.mState);
        tapRow(places.getWindow().getDecorView(), "三里屯太古里");
        Intent place = started(places);
        assertEquals(PoiDetailActivity.class.getName(), place.getComponent().getClassName());
        // The tapped row is the second place, so the started intent carries "p2".
        assertEquals("p2", place.getStringExtra("key_poi_id"));
    }

    /** History rules: a word searched again moves to the front; past ten words the oldest goes; clearing empties it. */
    @Test
    public void historyKeepsTenWordsNewestFirstAndClears() throws Exception {
        KvStorge storage = KvStorge.getInstance(app());
        List<String> ten = List.of("w0", "w1", "w2", "w3", "w4", "w5", "w6", "w7", "w8", "w9");
        // Ten words, the most the history keeps, are seeded as a JSON array before the screen
        // reads them.
        storage.setValue("key_search_history", new Gson().toJson(ten));
        Activity search = open(route("/router/search"));
        View root = search.getWindow().getDecorView();
        waitFor(search, "w9");
        tapRow(root, "w5");
        settle(300);
        // Searching w5 again moves it to the front while the others keep their order: w5, w0 to
        // w4, then w6 to w9.
        assertEquals("[\"w5\",\"w0\",\"w1\",\"w2\",\"w3\",\"w4\",\"w6\",\"w7\",\"w8\",\"w9\"]", storage.getValue("key_search_history"));
        EditText input = search.findViewById(R.id.search_top_bar_edittext);
        input.setText("咖啡");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(300);
        // A new word makes eleven, so the oldest word, w9, is dropped and "咖啡" leads.
        assertEquals("[\"咖啡\",\"w5\",\"w0\",\"w1\",\"w2\",\"w3\",\"w4\",\"w6\",\"w7\",\"w8\"]", storage.getValue("key_search_history"));

        // Emptying the field brings back the history view, which holds the clear button.
        input.setText("");
        waitFor(search, "历史搜索");
        tap(search.findViewById(R.id.search_his_header_clear));
        // The clear is confirmed in the dialog the clear button opens.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "清除");
        settle(300);
        assertEquals("", storage.getValue("key_search_history"));
        assertFalse(texts(root).contains("历史搜索"));
    }

    /** A word that finds nothing shows the empty result, not a list. */
    @Test
    public void aWordWithNoMatchShowsTheEmptyResult() throws Exception {
        Activity search = searchFor("无此内容");
        waitFor(search, "没有找到相关内容");
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_result_empty_txt).getVisibility());
        // The list is expected to be INVISIBLE, not GONE, while the empty text shows.
        assertEquals(View.INVISIBLE, search.findViewById(R.id.search_result_list).getVisibility());
    }
}
