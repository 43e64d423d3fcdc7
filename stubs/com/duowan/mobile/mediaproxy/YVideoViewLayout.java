package com.duowan.mobile.mediaproxy;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.yy.host.HostStream;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.impl.params.VideoViewParam;

/**
 * Stand-in for the host's video view (the renderer is not rebuilt): a plain dark view that asks the
 * stream stand-in for the stream of its param and tells its listener of the first frame.
 */
public class YVideoViewLayout extends FrameLayout {

    private VideoScaleMode scaleMode = VideoScaleMode.ASPECT_FIT;
    private Runnable firstFrameListener;
    private VideoViewParam param;

    public YVideoViewLayout(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public static boolean isUseMultiVideoView() {
        return false;
    }

    public void setScaleMode(VideoScaleMode mode) {
        scaleMode = mode;
    }

    public void setOnFirstFrameListener(Runnable listener) {
        firstFrameListener = listener;
    }

    /** Shows the stream of the param; the first frame comes when the stream is there. */
    public void startVideo(VideoViewParam param) {
        this.param = param;
        setContentDescription("video of " + param.uid + " " + scaleMode);
        HostStream.INSTANCE.startVideo(param.uid, () -> {
            if (this.param == param && firstFrameListener != null) {
                firstFrameListener.run();
            }
        });
    }

    public void release() {
        param = null;
        HostStream.INSTANCE.stopVideo();
    }
}
