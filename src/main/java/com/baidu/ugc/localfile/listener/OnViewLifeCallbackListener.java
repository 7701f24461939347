/*
 * In BaseLocalFileFragment, Fragment's own public onResume and onPause already satisfy this
 * interface.
 */
package com.baidu.ugc.localfile.listener;

/** A page of the local file screen follows its activity's resume and pause. */
public interface OnViewLifeCallbackListener {
    void onResume();

    void onPause();
}
