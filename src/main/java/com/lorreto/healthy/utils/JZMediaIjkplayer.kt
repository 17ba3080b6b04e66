/*
 * Adapts ijkplayer to the JZ video player. prepare creates and configures an IjkMediaPlayer,
 * registers this object for all of its events and opens the current source asynchronously. The
 * control and query methods forward to that single player field. While the field is null, before
 * prepare or after release, they do nothing or report 0 or false. Events are relayed through
 * onMain to whichever Jzvd is current when the posted task runs, and the video size is written
 * into JZMediaManager first.
 */
package com.lorreto.healthy.utils

import android.media.AudioManager
import android.media.MediaPlayer
import android.view.Surface
import cn.jzvd.JZMediaInterface
import cn.jzvd.JZMediaManager
import cn.jzvd.JzvdMgr
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

/**
 * Plays the JZ video player's sources with ijkplayer. JZMediaManager calls prepare on its own
 * thread; every player event is passed on to the current Jzvd on the main thread.
 */
class JZMediaIjkplayer : JZMediaInterface(), IMediaPlayer.OnPreparedListener,
    IMediaPlayer.OnCompletionListener, IMediaPlayer.OnBufferingUpdateListener,
    IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnErrorListener,
    IMediaPlayer.OnInfoListener, IMediaPlayer.OnVideoSizeChangedListener {

    private var ijkMediaPlayer: IjkMediaPlayer? = null

    /**
     * The current Jzvd is looked up inside the posted task, so a view that was cleared in the
     * meantime is skipped by the null check.
     */
    private fun onMain(action: () -> Unit) {
        JZMediaManager.instance().mainThreadHandler.post(action)
    }

    override fun prepare() {
        val player = IjkMediaPlayer()
        // The player is stored at once, so start, seekTo and the getters reach it while it is
        // still preparing.
        ijkMediaPlayer = player
        // Software decoding and exact seeking, so seeks land where the progress bar says.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0)
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1)
        player.setAudioStreamType(AudioManager.STREAM_MUSIC)
        player.setScreenOnWhilePlaying(true)
        player.setOnPreparedListener(this)
        player.setOnCompletionListener(this)
        player.setOnBufferingUpdateListener(this)
        player.setOnSeekCompleteListener(this)
        player.setOnErrorListener(this)
        player.setOnInfoListener(this)
        player.setOnVideoSizeChangedListener(this)
        try {
            // The unchecked cast assumes the header map holds only strings, and a null map is
            // passed through as null.
            @Suppress("UNCHECKED_CAST")
            player.setDataSource(jzDataSource.currentUrl.toString(), jzDataSource.headerMap as Map<String, String>?)
            // prepareAsync returns immediately, and the outcome arrives later through onPrepared
            // or onError.
            player.prepareAsync()
        } catch (e: Exception) {
            // A source that cannot be opened is shown as a playback error.
            onMain { JzvdMgr.getCurrentJzvd()?.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0) }
        }
    }

    override fun start() {
        ijkMediaPlayer?.start()
    }

    override fun pause() {
        ijkMediaPlayer?.pause()
    }

    override fun isPlaying(): Boolean = ijkMediaPlayer?.isPlaying ?: false

    override fun seekTo(time: Long) {
        ijkMediaPlayer?.seekTo(time)
    }

    override fun release() {
        ijkMediaPlayer?.release()
        // The field is cleared after release, so later calls become no-ops instead of reaching a
        // released player.
        ijkMediaPlayer = null
    }

    override fun getCurrentPosition(): Long = ijkMediaPlayer?.currentPosition ?: 0

    override fun getDuration(): Long = ijkMediaPlayer?.duration ?: 0

    override fun setSurface(surface: Surface?) {
        ijkMediaPlayer?.setSurface(surface)
    }

    override fun setVolume(leftVolume: Float, rightVolume: Float) {
        ijkMediaPlayer?.setVolume(leftVolume, rightVolume)
    }

    override fun setSpeed(speed: Float) {
        ijkMediaPlayer?.setSpeed(speed)
    }

    override fun onPrepared(mp: IMediaPlayer) {
        // Playback starts as soon as preparation ends, before Jzvd is told.
        mp.start()
        onMain { JzvdMgr.getCurrentJzvd()?.onPrepared() }
    }

    override fun onCompletion(mp: IMediaPlayer) {
        onMain { JzvdMgr.getCurrentJzvd()?.onAutoCompletion() }
    }

    override fun onBufferingUpdate(mp: IMediaPlayer, percent: Int) {
        onMain { JzvdMgr.getCurrentJzvd()?.setBufferProgress(percent) }
    }

    override fun onSeekComplete(mp: IMediaPlayer) {
        onMain { JzvdMgr.getCurrentJzvd()?.onSeekComplete() }
    }

    override fun onError(mp: IMediaPlayer, what: Int, extra: Int): Boolean {
        onMain { JzvdMgr.getCurrentJzvd()?.onError(what, extra) }
        return true
    }

    override fun onInfo(mp: IMediaPlayer, what: Int, extra: Int): Boolean {
        onMain { JzvdMgr.getCurrentJzvd()?.onInfo(what, extra) }
        return false
    }

    override fun onVideoSizeChanged(mp: IMediaPlayer, width: Int, height: Int, sarNum: Int, sarDen: Int) {
        // The size is written synchronously, before posting, so onVideoSizeChanged on the main
        // thread reads the new width and height; the aspect-ratio arguments are not used.
        JZMediaManager.instance().currentVideoWidth = width
        JZMediaManager.instance().currentVideoHeight = height
        onMain { JzvdMgr.getCurrentJzvd()?.onVideoSizeChanged() }
    }
}
