package com.baidu.xifan.ui.message.im;

/**
 * The creators of the message rows, one of each kind.
 */
public class MsgCreatorManager {
    private static volatile MsgCreatorManager sInstance;

    private final UserMessageCreator mUserMessageCreator = new UserMessageCreator();
    private final XfStationMessageCreator mXfStationMessageCreator = new XfStationMessageCreator();

    private MsgCreatorManager() {
    }

    public static MsgCreatorManager getInstance() {
        if (sInstance == null) {
            synchronized (MsgCreatorManager.class) {
                if (sInstance == null) {
                    sInstance = new MsgCreatorManager();
                }
            }
        }
        return sInstance;
    }

    public UserMessageCreator getUserMessageCreator() {
        return mUserMessageCreator;
    }

    public XfStationMessageCreator getXfStationMessageCreator() {
        return mXfStationMessageCreator;
    }

    /**
     * The creator that draws an item: station items (type 11) and chats (type 4); null otherwise.
     */
    public MyMessageCreator getCreator(MyMessageItem item) {
        if (item instanceof XfStationMessageItem) {
            return mXfStationMessageCreator;
        }
        if (item instanceof UserMessageItem) {
            return mUserMessageCreator;
        }
        return null;
    }
}
