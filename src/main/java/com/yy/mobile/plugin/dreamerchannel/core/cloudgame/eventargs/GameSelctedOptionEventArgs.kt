/*
 * Event args that carry one non-null GameInfoBean in a mutable field.
 */
package com.yy.mobile.plugin.dreamerchannel.core.cloudgame.eventargs

import com.yy.core.cloudgame.bean.GameInfoBean

class GameSelctedOptionEventArgs(var bean: GameInfoBean)
