package com.baidu.ugc.record.basevp;

import android.support.annotation.NonNull;

/** 
 * Presenter Template interface 
 */  
public interface IPresenter<T>{

    /** 
     * Contract View Initialization
     * @param view Contract View
     */
    void initialize(@NonNull T view);

    /** 
     * Resume View lifecycle method
     */  
    void resume();

    /** 
     * Pause View lifecycle method
     */
    void pause();

    /** 
     * Destroy View lifecycle method
     */
    void destroy();
}
