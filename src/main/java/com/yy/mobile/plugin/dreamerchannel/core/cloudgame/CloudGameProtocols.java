package com.yy.mobile.plugin.dreamerchannel.core.cloudgame;

import androidx.annotation.Keep;

import com.yy.core.room.protocol.BaseEntity;

/** The cloud game's own requests to the room server. */
public final class CloudGameProtocols {

    /**
     * Holds nested types only.
     */
    private CloudGameProtocols() {
    }

    /** The answer to a video-quality request: result 0 is done; quality is the game's video quality now (3: smooth). */
    @Keep
    public static class VideoQualityRsp extends BaseEntity {

        /**
         * CloudGameCoreImpl ignores a quality of 0 or less.
         */
        public int quality;

        public int getResult() {
            return result;
        }

        @Override
        public String toString() {
            return "VideoQualityRsp(result=" + result + ", quality=" + quality + ")";
        }
    }
}
