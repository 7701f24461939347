package com.baidu.ugc.drafs;

import com.baidu.ugc.drafs.model.VideoDraftBean;

import java.util.ArrayList;

/** What DraftManager tells its listeners; override what you need. */
public class DBUpdateCallbackAdapter {
    /** The visible drafts of a user, newest first (loadDraftList). */
    public void onQueryResult(ArrayList<VideoDraftBean> videoDrafts) {
    }

    /** One draft as JSON, or null when none matched (queryByDraftNameAndUserId). */
    public void onQueryResult(String json) {
    }

    /** A draft was deleted. */
    public void onDeleteResult(VideoDraftBean videoDraftBean) {
    }

    /** A delete run (one or more drafts) finished. */
    public void onDeleteResult() {
    }

    /** A draft was saved (updateDraftBeanAndDB). */
    public void onUpdateResult() {
    }
}
