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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.baidu.xifan.libutils.commonview.LoadDataLayout;

import java.util.List;

import org.junit.Test;

/** The topic jobs (J22, J23) from their routes, against the backend stand-in. */
public class TopicJobsTest extends BackendJobsTest {

    /** J22: the topic page shows the topic and its notes, collects the topic on the server, and offers to post into it. */
    @Test
    public void topicPageShowsItsNotesCollectsAndOffersToPostIntoIt() throws Exception {
        signIn("u3");
        Activity topic = open(route("/route/topic/detail").putExtra("key_topic_id", "t1"));
        waitFor(topic, "4篇笔记");
        List<String> texts = texts(topic.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("#吃货日记", "故宫初雪，红墙白雪太美了")));
        View collect = topic.findViewById(R.id.iv_bar_collect);
        tap(collect);
        settle(1000);
        assertTrue(collect.isSelected());
        assertEquals(1, service().requestTopicNotesList(1, "t1", 0).blockingFirst().feedData.mTopicBean.mState);

        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(topic.findViewById(R.id.iv_publish));
        PopupWindow selector = shadowOf(app()).getLatestPopupWindow();
        assertTrue(selector.isShowing());
        assertTrue(texts(selector.getContentView()).toString(), texts(selector.getContentView()).containsAll(List.of("图片", "视频")));
    }

    /** J23: the picker lists the server's topics; the one tapped goes back to the post. */
    @Test
    public void topicPickerHandsBackTheTappedTopic() throws Exception {
        Activity picker = open(route("/router/topic/select"));
        waitFor(picker, "#咖啡时光");
        View root = picker.getWindow().getDecorView();
        tapRow(root, "#咖啡时光");
        tap(root, "完成");
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("t3", result.getStringExtra("key_select_topic_id"));
        assertEquals("咖啡时光", result.getStringExtra("key_select_topic_name"));

        // A topic preselected by name and left as it is stays the post's topic.
        Activity kept = open(route("/router/topic/select").putExtra("key_select_topic_name", "咖啡时光"));
        waitFor(kept, "#咖啡时光");
        tap(kept.getWindow().getDecorView(), "完成");
        assertTrue(kept.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(kept).getResultCode());
    }

    /** A topic the server doesn't know shows the error, no notes, and offers no posting; a topic page named by nothing closes. */
    @Test
    public void unknownOrUnnamedTopicsShowNothingToPostInto() throws Exception {
        Activity topic = open(route("/route/topic/detail").putExtra("key_topic_id", "t9"));
        settle(1000);
        assertEquals(View.GONE, topic.findViewById(R.id.iv_publish).getVisibility());
        assertTrue(((LoadDataLayout) topic.findViewById(R.id.load_layout)).isErrorViewVisible());
        assertFalse(texts(topic.getWindow().getDecorView()).contains("故宫初雪，红墙白雪太美了"));
        assertTrue(open(route("/route/topic/detail")).isFinishing());
    }
}
