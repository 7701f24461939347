/*
 * Plays out a fling's inertia as repeated timer ticks. Each tick shifts the wheel's total scroll
 * offset by a hundredth of the current velocity, moves that velocity 20 toward zero and posts
 * message 1000 to the wheel's handler. Without looping, the offset is held within the first and
 * last item and the velocity is reversed at an end. Once the speed is 20 or less, the task calls
 * the wheel's cancelFuture and posts message 2000 instead.
 */
package com.baidu.searchbox.ui.picker.base.timer;

import com.baidu.searchbox.ui.picker.base.view.WheelViewEx;

import java.util.TimerTask;

public final class InertiaTimerTask extends TimerTask {
    private final WheelViewEx mWheelView;
    private final float mFirstVelocityY;
    private float mCurrentVelocityY;

    public InertiaTimerTask(WheelViewEx wheelView, float velocityY) {
        mWheelView = wheelView;
        mFirstVelocityY = velocityY;
        // Integer.MAX_VALUE marks a task that has not started, so the first run clamps the initial
        // velocity before anything moves.
        mCurrentVelocityY = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (mCurrentVelocityY == Integer.MAX_VALUE) {
            if (Math.abs(mFirstVelocityY) > 2000F) {
                // Example: a fling of -3500 becomes -2000, so one tick moves the offset by at most
                // 20.
                mCurrentVelocityY = mFirstVelocityY > 0F ? 2000F : -2000F;
            } else {
                mCurrentVelocityY = mFirstVelocityY;
            }
        }
        if (Math.abs(mCurrentVelocityY) >= 0.0F && Math.abs(mCurrentVelocityY) <= 20F) {
            mWheelView.cancelFuture();
            // 2000: smooth scroll message
            mWheelView.getHandler().sendEmptyMessage(2000);
            return;
        }

        // Truncates toward zero, so 1999 gives 19; because it is subtracted, a positive velocity
        // lowers the total scroll.
        int scrollY = (int) (mCurrentVelocityY / 100F);
        mWheelView.setTotalScrollY(mWheelView.getTotalScrollY() - scrollY);

        if (!mWheelView.isLoop()) {
            final float itemHeight = mWheelView.getItemHeight();
            float topLimitedY = -mWheelView.getInitPosition() * itemHeight;
            float bottomLimitedY = (mWheelView.getItemsCount() - 1
                    - mWheelView.getInitPosition()) * itemHeight;
            // Within a quarter item of an end, the limit becomes the offset from before this step,
            // so the check below undoes the step.
            if (mWheelView.getTotalScrollY() - itemHeight * 0.25 < topLimitedY) {
                topLimitedY = mWheelView.getTotalScrollY() + scrollY;
            } else if (mWheelView.getTotalScrollY() + itemHeight * 0.25 > bottomLimitedY) {
                bottomLimitedY = mWheelView.getTotalScrollY() + scrollY;
            }

            // The bounce of 40 drops to 20 after the decrement below, so the next tick stops at
            // once.
            if (mWheelView.getTotalScrollY() <= topLimitedY) {
                mCurrentVelocityY = 40F;
                mWheelView.setTotalScrollY((int) topLimitedY);
            } else if (mWheelView.getTotalScrollY() >= bottomLimitedY) {
                mWheelView.setTotalScrollY((int) bottomLimitedY);
                mCurrentVelocityY = -40F;
            }
        }

        if (mCurrentVelocityY < 0.0F) {
            mCurrentVelocityY += 20F;
        } else {
            mCurrentVelocityY -= 20F;
        }

        // 1000: invalidate loop view message
        mWheelView.getHandler().sendEmptyMessage(1000);
    }
}
