package com.yy.core.report;

import com.garvato.core.IBaseCore;

import io.reactivex.efm;

/** Stand-in interface of the host's file upload (com.yy.host.HostServices serves it through the room server). */
public interface IUploadBs2Core extends IBaseCore {

    efm<Bs2Response> uploadToBs2(String path, int state);
}
