/*
 * Response body of the game-tutorial request; @Keep stops code shrinking from removing or renaming
 * its fields.
 */
package com.yy.mobile.plugin.dreamerchannel.core.cloudgame.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class GetGameTutorialResult {

    public int result;

    public String msg;

    public List<String> gameTutorials;
}
