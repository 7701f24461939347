/*
 * An image button whose selected state mirrors the mute status. bind sets the state directly.
 * While the lifecycle owner is between create and destroy, the button is also registered on the
 * app EventBus and follows every posted MuteEvent. Nothing registers unless setLifecycleOwner is
 * called with a non-null owner.
 */
package com.baidu.xifan.ui.card;

import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.ui.event.MuteEvent;
import com.squareup.otto.Subscribe;

public class CardMuteButton extends AppCompatImageView implements DefaultLifecycleObserver {

    public CardMuteButton(final Context context) {
        super(context);
    }

    public CardMuteButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public CardMuteButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * An observer added after the owner is already created still receives onCreate, because the
     * lifecycle brings new observers up to its current state, so registration happens either way.
     */
    public void setLifecycleOwner(LifecycleOwner owner) {
        if (owner != null) {
            owner.getLifecycle().addObserver(this);
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        EventBus.get().register(this);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        EventBus.get().unregister(this);
    }

    public void bind(boolean isMute) {
        setSelected(isMute);
    }

    /**
     * Selected means muted. This handler runs for each MuteEvent posted while the button is
     * registered.
     */
    @Subscribe
    public void onMute(MuteEvent event) {
        bind(event.isMute());
    }
}
