/*
 * Shows a DatePickerExDialog preset two days after today inside a plain activity. The test sets
 * the hour and minute wheels directly and drags the date wheel up one row with synthetic touch
 * events. It waits for the change listener, then presses the positive button. Both the listener's
 * calendar and getSelectedCalendar must read today plus three days at 9:30.
 */
package com.baidu.searchbox.ui.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.android.common.ui.R;
import com.baidu.searchbox.ui.picker.base.view.WheelViewEx;
import com.baidu.searchbox.ui.picker.datepicker.builder.DatePickerExBuilder;
import com.baidu.searchbox.ui.picker.datepicker.view.DatePickerExDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DatePickerExDialogTest {

    /**
     * Sends a down at the wheel's vertical middle, then four moves and an up. Each move adds a
     * quarter of dy, 400 ms of event time apart, with the up at t + 2000. For dy = -60 the moves
     * go to y - 15, y - 30, y - 45 and y - 60, so the drag is slow and ends exactly dy away.
     */
    private static void drag(View wheel, float dy) {
        long t = SystemClock.uptimeMillis();
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 4; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 400, MotionEvent.ACTION_MOVE, 10, y + dy * i / 4, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, y + dy, 0));
    }

    @Test
    public void handsBackTheDatePickedOnTheWheels() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Calendar[] changed = new Calendar[1];
        final boolean[] confirmed = new boolean[1];
        // One row up from the preset is expected to land on today + 3, which matches a preset of
        // today + 2.
        DatePickerExDialog dialog = new DatePickerExBuilder().setSelectedOffsetBasedToday(2).build();
        dialog.setTimeSelectChangeListener(date -> changed[0] = date);
        dialog.setDialogListener(new DatePickerExDialog.IDialogListener() {
            @Override
            public void confirmClicked() {
                confirmed[0] = true;
            }

            @Override
            public void cancelClicked() {
            }
        });
        dialog.show(activity.getFragmentManager(), "date");
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.getDialog().getWindow().getDecorView();
        WheelViewEx date = root.findViewById(R.id.date);
        ((WheelViewEx) root.findViewById(R.id.hour)).setCurrentItem(9);
        ((WheelViewEx) root.findViewById(R.id.min)).setCurrentItem(30);
        // the finger moves up by one row: the day after the preset one
        drag(date, -date.getItemHeight());
        // Polls at most 100 times, sleeping 10 ms and draining the main looper each round, and
        // stops once the listener has fired. If it never fires, changed[0] stays null and the
        // check loop below fails with a NullPointerException.
        for (int i = 0; i < 100 && changed[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        root.findViewById(R.id.positive_button).performClick();

        // The expected date is taken when the assertions run, counted from today.
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.DATE, 3);
        Calendar picked = dialog.getSelectedCalendar();
        assertTrue(confirmed[0]);
        // The listener's calendar and the getter's must agree. Only year, day of year, hour and
        // minute are compared; seconds are ignored.
        for (Calendar calendar : new Calendar[]{picked, changed[0]}) {
            assertEquals(expected.get(Calendar.YEAR), calendar.get(Calendar.YEAR));
            assertEquals(expected.get(Calendar.DAY_OF_YEAR), calendar.get(Calendar.DAY_OF_YEAR));
            assertEquals(9, calendar.get(Calendar.HOUR_OF_DAY));
            assertEquals(30, calendar.get(Calendar.MINUTE));
        }
    }
}
