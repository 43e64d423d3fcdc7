/*
 * Maps each live-room template to its template id string and a scene name, and turns that pair
 * into a plugin config entry keyed by the id.
 */
package com.duowan.mobile.basemedia.api.template

import com.duowan.mobile.basemedia.watchlive.template.PluginConfigInfo

/**
 * Every tpl value below is distinct, so tpl can serve as a lookup key, while sceneName repeats:
 * most entries share GENERAL, and PC, PK, LOVE, BABY and DREAMER each cover one or two entries.
 */
enum class DreamerTemplate(val tpl: String, val sceneName: String) {
    TEMPLATE_BASIC("0", "PC"),
    TEMPLATE_MOBILE_LIVE("1", "GENERAL"),
    TEMPLATE_GAME_VOICE("2", "GENERAL"),
    TEMPLATE_MOBILE_LIVE_HOST("3", "GENERAL"),
    TEMPLATE_ENTERTAINMENT("16777217", "GENERAL"),
    TEMPLATE_GAME_LIVE("67108867", "GENERAL"),
    TEMPLATE_FRIEND("268435460", "LOVE"),
    TEMPLATE_BABY("268435466", "BABY"),
    TEMPLATE_EDUCATION("33554434", "GENERAL"),
    TEMPLATE_RUI_XUE("33554487", "GENERAL"),
    TEMPLATE_FINANCE("268435457", "GENERAL"),
    TEMPLATE_WO_DI("268435465", "GENERAL"),
    TEMPLATE_CONCERT("33554490", "GENERAL"),
    TEMPLATE_ENT_1931("33554452", "GENERAL"),
    TEMPLATE_NEW_1931("33554493", "GENERAL"),
    TEMPLATE_JU_BA("33554494", "GENERAL"),
    TEMPLATE_ONE_PIECE("33554514", "GENERAL"),
    TEMPLATE_VOICE_ROOM("33554519", "GENERAL"),
    TEMPLATE_VOICE_HOME("33554520", "GENERAL"),
    TEMPLATE_PK_AS3("33554465", "PK"),
    TEMPLATE_PK_H5("33554522", "PK"),
    TEMPLATE_GAME("33554521", "GENERAL"),
    TEMPLATE_MULTIPLE("33554524", "GENERAL"),
    TEMPLATE_FRIEND2("33554516", "GENERAL"),
    TEMPLATE_ZHUIWAN("33554530", "DREAMER"),
    TEMPLATE_EXPRESS("33554528", "PC");

    /**
     * Built anew on each read: the first element is tpl and the second a PluginMapConfigInfo
     * holding the same tpl and sceneName, so TEMPLATE_PK_H5 gives ("33554522", config of
     * "33554522" and "PK").
     */
    val linkPair: Pair<String, PluginConfigInfo.BasePluginConfigInfo>
        get() = Pair(tpl, PluginConfigInfo.PluginMapConfigInfo(tpl, sceneName))
}
