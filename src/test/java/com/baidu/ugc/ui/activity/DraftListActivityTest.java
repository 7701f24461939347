/*
 * Tests the drafts box through DraftManager's singleton, seeding it directly and then driving the
 * list. answer builds a host that says yes, startKit starts the kit with it, and laidOutList lays
 * the list out so its rows exist. The first test checks which drafts are listed, that a tap
 * resumes one, and that deleting all shown drafts closes the box. The second checks that a long
 * press only raises the delete dialog and that a selection after a bulk delete counts from one.
 */
package com.baidu.ugc.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.ugc.Capture;
import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.api.IPoxy;
import com.baidu.ugc.drafs.DraftManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.time.Duration;

/** J38: the drafts box lists the user's shown drafts, a tap resumes one, and deleting them all closes it. */
@RunWith(RobolectricTestRunner.class)
public class DraftListActivityTest {
    /**
     * Builds a proxy of the given interface: boolean methods answer true, interface-returning
     * methods get another such proxy built on each call, and all else gets null. A method
     * returning another primitive would throw NullPointerException when its null is unboxed.
     */
    private static Object answer(Class<?> type) {
        InvocationHandler handler = (p, m, a) -> m.getReturnType() == boolean.class ? Boolean.TRUE
                : m.getReturnType().isInterface() ? answer(m.getReturnType()) : null;
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, handler);
    }

    /** The kit as the host starts it, with a host that answers yes. */
    private static Application startKit() {
        Application app = RuntimeEnvironment.getApplication();
        com.facebook.soloader.SoLoader.setInTestMode();
        // Interface-typed answers let the kit call through whatever IPoxy returns without null
        // checks.
        IPoxy poxy = (IPoxy) answer(IPoxy.class);
        Capture.init(app, poxy);
        UgcSdk.getInstance().initContext(app);
        Capture.setPoxy(poxy);
        return app;
    }

    /**
     * Rows exist only after an exact 1080 by 1920 measure and layout, so every test calls this
     * before getChildAt.
     */
    private static RecyclerView laidOutList(DraftListActivity box) {
        RecyclerView list = box.findViewById(R.id.draft_list_recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void draftsBoxListsResumesAndDeletes() {
        Application app = startKit();
        DraftManager drafts = DraftManager.getInstance();
        for (String name : new String[]{"box_a", "box_b"}) {
            // setResumePage(1) is applied to the bean addDraft returns, and then the current edit
            // draft is written back, so each added draft is stored with page 1.
            drafts.addDraft(name, "u38", 0, true).setResumePage(1);
            drafts.updateDraftBeanAndDB(drafts.getCurrentEditDraft(), false);
        }
        // A draft added with false and one for user u99; the count of 3 below shows the list holds
        // neither.
        drafts.addDraft("box_hidden", "u38", 0, false);
        drafts.addDraft("box_other", "u99", 0, true);

        Capture.startDrafListActivity(app, "u38");
        Intent intent = shadowOf(app).getNextStartedActivity();
        DraftListActivity box = Robolectric.buildActivity(DraftListActivity.class, intent).setup().get();
        RecyclerView list = laidOutList(box);
        assertEquals(3, list.getAdapter().getItemCount()); // the header and the two shown drafts

        // a draft left on page 1 reopens the preview screen, with a working copy of it
        list.getChildAt(1).performClick();
        assertEquals(UgcVideoPreviewActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Either shown draft may sit in row 1, so only the shared prefix is checked on the working
        // copy.
        assertTrue(drafts.getCurrentEditDraftBackUp().getDraftName().startsWith("box_"));

        // Edit mode makes row taps select instead of open; both shown drafts are chosen, deleted
        // and confirmed, which leaves nothing to show and finishes the box.
        box.findViewById(R.id.draft_list_edit).performClick();
        list.getChildAt(1).performClick();
        list.getChildAt(2).performClick();
        box.findViewById(R.id.draft_bottom_delete_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ugc_capture_common_dialog_okbtn).performClick();
        assertTrue(box.isFinishing());
        // With true the reload returns box_hidden as its only entry, so both deleted drafts are
        // gone and u99's is not counted.
        drafts.loadDraftList("u38", true);
        assertEquals("box_hidden", drafts.getDraft(0).getDraftName());
        assertNull(drafts.getDraft(1));
    }

    /** A long press only asks to delete, and a new selection after a bulk delete counts from zero. */
    @Test
    public void longPressAndSelectionActOnTheirOwn() {
        Application app = startKit();
        DraftManager drafts = DraftManager.getInstance();
        for (String name : new String[]{"sel_a", "sel_b", "sel_c"}) {
            drafts.addDraft(name, "u39", 0, true).setResumePage(1);
            drafts.updateDraftBeanAndDB(drafts.getCurrentEditDraft(), false);
        }
        Capture.startDrafListActivity(app, "u39");
        DraftListActivity box = Robolectric.buildActivity(DraftListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = laidOutList(box);

        View row = list.getChildAt(1);
        // A long press is faked as DOWN, a one-second advance of the main looper, past the
        // platform's long-press timeout, then UP with the same down time.
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity()); // the draft is not opened behind the dialog
        // Cancelling the dialog keeps all three drafts for the selection below.
        ShadowDialog.getLatestDialog().findViewById(R.id.ugc_capture_common_dialog_cancelbtn).performClick();

        box.findViewById(R.id.draft_list_edit).performClick();
        list.getChildAt(1).performClick();
        list.getChildAt(2).performClick();
        box.findViewById(R.id.draft_bottom_delete_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ugc_capture_common_dialog_okbtn).performClick();
        // Two of three deleted leaves the header and one draft.
        assertEquals(2, list.getAdapter().getItemCount());
        // A fresh layout binds rows for the changed data before row 1 is tapped again.
        list.layout(0, 0, 1080, 1920);
        box.findViewById(R.id.draft_list_edit).performClick();
        list.getChildAt(1).performClick();
        // One tap after the delete must format the label with 1, not with a count carried over
        // from the earlier selection.
        assertEquals(box.getString(R.string.draft_bottom_delete_tv, 1),
                ((TextView) box.findViewById(R.id.draft_bottom_delete_tv)).getText().toString());
    }
}
