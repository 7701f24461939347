package com.baidu.ugc.drafs.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.ugc.bean.MusicData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The draft data the drafts box keeps as JSON: a draft and its segments read back as written. */
@RunWith(RobolectricTestRunner.class)
public class VideoDraftBeanTest {

    private static String segment(String sticker, String filter, int arType) {
        VideoDraftTempBean temp = new VideoDraftTempBean();
        temp.mPath = "/draft/" + sticker + ".mp4";
        temp.mStickerIds.add(sticker);
        temp.mFilterIds.add(filter);
        temp.mArType = arType;
        return temp.toJsonString();
    }

    @Test
    public void draftWithSegmentsAndMusicReadsBackFromItsJson() {
        VideoDraftBean draft = new VideoDraftBean();
        draft.setDraftName("1490255485902");
        draft.setVisibility(1);
        draft.setResumePage(1);
        draft.setSubTitle("sea");
        draft.setVideoTempData("[" + segment("s1", "", 0) + "," + segment("s1", "f2", 1) + "]");
        MusicData music = new MusicData();
        music.localPath = "/draft/m.mp3";
        music.startPosition = 3000;
        music.mVolume = 0.5f;
        draft.setMusicData(MusicData.toJSON(music));

        VideoDraftBean read = new VideoDraftBean();
        assertTrue(read.parse(draft.toJson().toString()));
        assertEquals("1490255485902", read.getDraftName());
        assertEquals(1, read.getVisibility());
        assertEquals(1, read.getResumePage());
        assertEquals("sea", read.getSubTitle());
        assertEquals(2, VideoDraftTempBean.arrayToBean(read.getVideoTempData()).size());
        // the AR type is the last segment's; ids are distinct and empty ones are left out
        assertEquals(1, VideoDraftTempBean.getArType(read.getVideoTempData()));
        assertEquals("[\"s1\"]", VideoDraftTempBean.getStickersFilters(read.getVideoTempData(), 1).toString());
        assertEquals("[\"f2\"]", VideoDraftTempBean.getStickersFilters(read.getVideoTempData(), 2).toString());
        MusicData readMusic = MusicData.parse(read.getMusicData());
        assertEquals("/draft/m.mp3", readMusic.localPath);
        assertEquals(3000, readMusic.startPosition);
        assertEquals(0.5f, readMusic.mVolume, 0.001f);

        assertFalse(new VideoDraftBean().parse("not json"));
        assertEquals(0, VideoDraftTempBean.arrayToBean(null).size());
    }
}
