package com.yy.core.sensitivewords;

import com.garvato.core.IBaseCore;

/** Stand-in interface of the host's sensitive-word check (com.yy.host.HostServices serves it). */
public interface ISensitiveWordsCore extends IBaseCore {

    boolean containsSensitiveWord(String text);
}
