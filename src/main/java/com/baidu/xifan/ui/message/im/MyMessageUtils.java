/*
 * Static helpers the message creators use to fill a row: the time label, the unread badge, the
 * aggregate row's unread total and the row icon. They hold no state. The aggregate count reads the
 * IM box's sessions and the cache of followed users on each call.
 */
package com.baidu.xifan.ui.message.im;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.imsdk.box.IMBoxManager;
import com.baidu.android.imsdk.chatmessage.ChatSession;
import com.baidu.xifan.R;
import com.baidu.xifan.im.IMUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Helpers of the message rows: times, unread counts and icons.
 */
public class MyMessageUtils {
    private static final int MAX_SHOWN_COUNT = 99;

    private MyMessageUtils() {
    }

    /**
     * "HH:mm" for today, "MM-dd" for this year, else "yyyy-MM-dd"; "" for no time.
     */
    public static String formatMessageTime(Context context, long timeMillis) {
        // Zero or negative means no time is known, so such rows show an empty label.
        if (timeMillis <= 0) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        String pattern;
        // Year is checked first, as the same day of year in another year would otherwise pass as
        // today.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd";
        } else {
            pattern = "HH:mm";
        }
        // A new SimpleDateFormat per call, in the default locale and time zone, which
        // Calendar.getInstance also uses.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * The badge text of an unread count: null for none, "99+" above 99.
     */
    public static String parseNotReadCount(long count) {
        if (count <= 0) {
            return null;
        }
        // Example: 5 gives "5", 99 gives "99" and 100 gives "99+".
        return count > MAX_SHOWN_COUNT ? MAX_SHOWN_COUNT + "+" : String.valueOf(count);
    }

    /**
     * Unread messages of the chats with users not followed (those the aggregate row stands for).
     */
    public static long getAggregteNewImCount() {
        List<Integer> chatTypes = new ArrayList<>();
        chatTypes.add(0);
        List<ChatSession> sessions = IMBoxManager.getChatSession(MessageRuntime.getAppContext(), chatTypes);
        HashSet<Long> concerned = ConcernedUsersCacheManager.getInstance().getCache();
        long count = 0;
        if (sessions != null) {
            for (ChatSession session : sessions) {
                // A null cache counts every session, as if no user were followed.
                if (concerned == null || !concerned.contains(session.getContacterId())) {
                    // Negative sums are taken as 0 so they can't lower the total; e.g. sums 3, -1
                    // and 2 from unfollowed users give 5.
                    count += Math.max(0, session.getNewMsgSum());
                }
            }
        }
        return count;
    }

    /**
     * Loads the icon from its url, else shows the default icon of its kind: 1 station messages,
     * 6 the stranger-chat aggregate, any other a user.
     */
    public static void setIcon(String iconUrl, int defaultIconType, MyMessageAdapterViewHolder holder) {
        if (holder == null || holder.iconView == null) {
            return;
        }
        int defaultIcon;
        switch (defaultIconType) {
            case 1:
                defaultIcon = R.drawable.my_message_icon_station;
                break;
            case 6:
                defaultIcon = R.drawable.my_message_icon_aggregate;
                break;
            default:
                defaultIcon = R.drawable.my_message_icon_user;
                break;
        }
        // The default is set first, so a recycled row shows it instead of the previous row's image
        // until the url load replaces it, and keeps it when there is no url.
        holder.iconView.setImageResource(defaultIcon);
        if (!TextUtils.isEmpty(iconUrl)) {
            IMUtils.boxImageLoadPortrait(iconUrl, holder.iconView);
        }
    }
}
