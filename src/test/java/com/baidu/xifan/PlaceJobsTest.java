/*
 * Tests the place detail, place map and place picker screens. It relies on BackendJobsTest for the
 * backend, app(), service() to query the server directly, started() for the next started screen,
 * and tapRow. Screens are opened by route with a place id or bean, then driven by taps and raw
 * touches. The checks cover rendered texts, the collect button's selection, the server's state
 * read through service(), and the result codes and intents the picker finishes with.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.baidu.xifan.model.PoiBean;
import com.baidu.xifan.ui.login.LoginActivity;
import com.baidu.xifan.ui.poi.PoiMapActivity;

import java.util.List;

import org.junit.Test;

/** The place jobs (J24, J25, J26) from their routes, against the backend stand-in. */
public class PlaceJobsTest extends BackendJobsTest {

    /** A finger put down on the view's centre and lifted. */
    private static void touch(View view) throws InterruptedException {
        // Both events share one down time, and the up comes 50 ms later at the same point. Raw
        // MotionEvents go through the view's touch handling rather than a click call. The settle
        // lets the resulting start run.
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(100);
    }

    /** J24: the place page shows the place and its notes and collects it on the server; a tap on its map opens J25. */
    @Test
    public void placePageShowsItsNotesCollectsAndOpensTheMap() throws Exception {
        signIn("u2");
        Activity place = open(route("/route/poi/detail").putExtra("key_poi_id", "p1"));
        waitFor(place, "故宫初雪，红墙白雪太美了");
        List<String> texts = texts(place.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("前门大街", "北京市东城区前门大街")));
        View collect = place.findViewById(R.id.iv_collect);
        tap(collect);
        settle(1000);
        assertTrue(collect.isSelected());
        // Reads the place back from the server rather than the screen, so the collect is proven
        // stored: mState 1 after one tap.
        assertEquals(1, service().getPoiDetail("p1").blockingFirst().mPoiData.mPoi.mState);

        touch(place.findViewById(R.id.bmapView));
        Intent map = started(place);
        assertEquals(PoiMapActivity.class.getName(), map.getComponent().getClassName());
        // The map screen receives the whole PoiBean as a parcelable, and its poiId must be the
        // page's p1.
        assertEquals("p1", map.<PoiBean>getParcelableExtra("key_poi_bean").poiId);
    }

    /** J25: the map screen names the place it shows. */
    @Test
    public void placeMapNamesThePlace() throws Exception {
        PoiBean poi = service().getPoiDetail("p3").blockingFirst().mPoiData.mPoi;
        Activity map = open(route("/route/poi/map").putExtra("key_poi_bean", poi));
        settle(300);
        assertTrue(texts(map.getWindow().getDecorView()).containsAll(List.of("外滩", "上海市黄浦区中山东一路")));
    }

    /** J26: the picker lists the places nearest the located phone, and finds one by a typed word; the pick goes back to the post. */
    @Test
    public void placePickerHandsBackANearbyOrAFoundPlace() throws Exception {
        // commit writes synchronously, so the location is in place before any screen reads it.
        app().getSharedPreferences("baidu_location", Context.MODE_PRIVATE).edit()
                .putString("latitude", "31.23").putString("longitude", "121.47").putString("city", "上海").commit();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The main screen is opened and left to settle before the picker, which then lists places
        // near the stored coordinates.
        open(route("/route/main"));
        settle(1500);

        Activity picker = open(route("/route/poi/choose"));
        waitFor(picker, "外滩");
        View root = picker.getWindow().getDecorView();
        tapRow(root, "外滩");
        tap(root, "完成");
        // Picking a row and then pressing 完成 finishes with RESULT_OK and the place's id, p3 for
        // the row 外滩.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("p3", shadowOf(picker).getResultIntent().getStringExtra("key_select_poi_id"));

        picker = open(route("/route/poi/choose"));
        root = picker.getWindow().getDecorView();
        waitFor(picker, "外滩");
        // Tapping the search box first brings up the search bar whose edit text takes the typed
        // word. The settle then covers the search request.
        tap(picker.findViewById(R.id.recyclerview_sug).findViewById(R.id.search_top_bar_box));
        ((EditText) picker.findViewById(R.id.search_bar_id).findViewById(R.id.search_top_bar_edittext)).setText("西湖");
        settle(1000);
        tapRow(picker.findViewById(R.id.recyclerview_search), "西湖断桥");
        // A search result finishes the picker as soon as it is tapped, with no 完成, and hands back
        // the place's name.
        assertTrue(picker.isFinishing());
        assertEquals("西湖断桥", shadowOf(picker).getResultIntent().getStringExtra("key_select_poi_name"));
    }

    /** Without a location the picker offers its bundled places; "hide location" goes back with no place. */
    @Test
    public void pickerWithoutALocationOffersTheBundledPlacesAndHidesThePlace() throws Exception {
        Activity picker = open(route("/route/poi/choose"));
        waitFor(picker, "上海市");
        // With no location stored the picker shows its bundled places, so a place near the stored
        // coordinates used elsewhere must not appear.
        assertFalse(texts(picker.getWindow().getDecorView()).contains("外滩"));
        tap(picker.getWindow().getDecorView(), "不显示位置");
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Choosing not to show a location still finishes with RESULT_OK, but with no result intent
        // at all.
        assertNull(shadowOf(picker).getResultIntent());
    }

    /** Signed out, collecting a place opens the sign-in and keeps nothing. */
    @Test
    public void collectingSignedOutOpensTheSignIn() throws Exception {
        Activity place = open(route("/route/poi/detail").putExtra("key_poi_id", "p1"));
        waitFor(place, "故宫初雪，红墙白雪太美了");
        View collect = place.findViewById(R.id.iv_collect);
        tap(collect);
        settle(500);
        // Signed out, the tap neither selects the button nor keeps anything; the next started
        // screen must be the sign-in.
        assertFalse(collect.isSelected());
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }
}
