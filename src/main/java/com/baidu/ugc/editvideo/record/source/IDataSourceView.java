/*
 * Views that a player data source notifies of player events: preparation, video size, completion,
 * errors, info and play state.
 */
package com.baidu.ugc.editvideo.record.source;

import com.baidu.ugc.editvideo.player.IPlayer;

/** Views of a data source: they hear what its player does. */
public interface IDataSourceView {

    interface IPlayerDataSourceView extends IDataSourceView {
        void onPrepared(IPlayer player);

        void onVideoSizeChanged(int width, int height);

        void onCompletion(IPlayer player);

        /**
         * Carries the player's error codes and, where there is one, the exception.
         */
        void onError(IPlayer player, int what, int extra, Exception e);

        void onInfo(IPlayer player, int what, int extra);

        void onPlayStateListener(IPlayer player, int playState);
    }
}
