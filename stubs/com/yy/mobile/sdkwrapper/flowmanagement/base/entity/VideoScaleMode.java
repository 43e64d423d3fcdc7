package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

/** Stand-in: how the host's video view fits the video in itself. */
public enum VideoScaleMode {
    ASPECT_FIT, CLIP_TO_BOUNDS, FILL_PARENT
}
