/*
 * Configures and starts an anchor video publish on a preview layout in one call, keeping no state
 * of its own. Beauty filter, preview params, listeners, stream config and type, video params,
 * transfer info, mirroring and rotation are set on the layout's filter, camera preview and
 * publisher. Portrait channel and stream metadata go to the shared Publisher singleton instead.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.utils

import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.dreamerchannel.core.fastdate.IFastDateCore
import com.yy.mobile.plugin.dreamerchannel.core.media.MetaDataHelper
import com.yy.mobile.plugin.dreamerchannel.core.room.RoomCore
import com.yy.mobile.sdkwrapper.flowmanagement.api.anchor.VideoPreviewLayout
import com.yy.mobile.sdkwrapper.flowmanagement.api.anchor.listener.PublishListener
import com.yy.mobile.sdkwrapper.flowmanagement.api.anchor.listener.PublishStatusListener
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.ChannelInfo2
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.PreviewParams
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.PublishStatus
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.StreamConfig
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.TransferInfo
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoParams
import com.yy.mobile.sdkwrapper.video.camera.FilterType
import com.yy.mobile.util.log.Logger
import com.yy.yylivekit.ChannelMetaKey
import com.yy.yylivekit.anchor.Publisher
import com.yy.yylivekit.model.MetaData
import com.yy.yylivekit.model.VideoOrientation
import com.garvato.core.CoreFactory

object VideoPublishUtils {

    const val TAG = "VideoPublishUtils"

    /**
     * Every layout call is a safe call, so a null vpl leaves nothing on the layout configured or
     * started.
     */
    fun startVideoPublish(streamType: Int, previewParams: PreviewParams, videoParams: VideoParams,
                          vpl: VideoPreviewLayout?) {
        //开启美颜功能
        vpl?.videoFilter?.setFilterType(FilterType.BeautyFace)

        //设置美颜power
        vpl?.videoFilter?.setIntensity(1.0f)

        //设置预览参数
        vpl?.cameraPreview?.setPreviewParams(previewParams)

        //推流状态回调
        vpl?.videoPublisher?.setPublishStatusListener(object : PublishStatusListener {
            override fun onPublishStatus(publishStatus: PublishStatus) {
                Logger.info(TAG, "videoPublishStatus = $publishStatus")
            }
        })
        // Both outcomes are only logged, so the caller learns nothing about success or failure
        // from this method.
        vpl?.videoPublisher?.setPublishListener(object : PublishListener {
            override fun onPublishSuccess() {
                Logger.info(TAG, "onPublishSuccess")
            }

            // This streamType is the callback's own parameter and shadows the method argument of
            // the same name.
            override fun onPublishFail(streamType: Int, code: Int, message: String?) {
                Logger.info(TAG, "onPublishFail, streamType=$streamType, code=$code, message=$message")
            }
        })

        //设置流通道配置
        vpl?.videoPublisher?.setStreamConfig(StreamConfig(0, streamType))

        //配置流地址流类型
        vpl?.videoPublisher?.setStreamType(streamType)

        //配置视频推流参数
        vpl?.videoPublisher?.setVideoParams(videoParams)

        //配置yylivekit的MetaData
        val channelMetaData = MetaDataHelper.instance.makeChannelMetaData(VideoOrientation.Portrait)
        // Metadata goes to the Publisher singleton rather than the layout, so it is written even
        // when vpl is null.
        Publisher.getInstance().setChannelMetaData(ChannelMetaKey.getKey(), channelMetaData)

        // Built from the streamInfo the Publisher holds at this moment, before startPublish has
        // run.
        val streamMetaData = MetaDataHelper.instance.makeStreamMetaData(Publisher.getInstance().streamInfo, VideoOrientation.Portrait) as MetaData
        Publisher.getInstance().setStreamMetaData(streamMetaData)

        //数据透传的回传通道信息
        vpl?.videoPublisher?.setTransferInfo(TransferInfo(ChannelInfo2(LoginUtil.getUid(), RoomCore.getInstance().sid, RoomCore.getInstance().subSid), streamType))

        // The flag is read once here, so mirroring reflects its value at the time publishing is
        // set up.
        if (CoreFactory.getCore(IFastDateCore::class.java).isAudioSwitchEnabled) {
            vpl?.videoPublisher?.setMirrorEnabled(true)
        } else {
            vpl?.videoPublisher?.setMirrorEnabled(false)
        }

        //推流支持方向变化，设置true为支持，设置false为不支持
        vpl?.videoPublisher?.setSupportRotation(true)

        // Called last so that listeners, params, metadata and transfer info are all in place
        // before publishing begins.
        vpl?.videoPublisher?.startPublish()
    }
}
