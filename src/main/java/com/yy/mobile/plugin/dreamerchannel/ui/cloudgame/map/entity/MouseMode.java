package com.yy.mobile.plugin.dreamerchannel.ui.cloudgame.map.entity;

/**
 * How a touch on the game's video drives the remote mouse: no mouse (touches are swallowed), a tap
 * clicks where it lands, the screen is a touch pad, or a touch pad whose taps click. The modes are
 * the key layouts' values.
 */
public enum MouseMode {
    /**
     * These ints are the key layouts' values; KeyEntity's default mouse mode is Click.
     */
    Hide(0), Click(1), Slide(2), Slide_Click(3);

    public final int mode;

    MouseMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /** The mode of a value; Click for a value no mode has. */
    public static MouseMode fromValue(int mode) {
        for (MouseMode value : values()) {
            if (value.mode == mode) {
                return value;
            }
        }
        // Matches KeyEntity's default of Click.
        return Click;
    }
}
