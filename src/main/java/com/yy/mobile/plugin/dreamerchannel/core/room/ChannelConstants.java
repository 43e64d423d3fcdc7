/*
 * Shared integer constants for the room code: plain numeric values, two limits, sequential state
 * codes 0 to 9, mode codes 0 to 3 with a default, and a timeout in milliseconds.
 */
package com.yy.mobile.plugin.dreamerchannel.core.room;

public class ChannelConstants {

    public static final int VALUE_600 = 600;

    public static final int VALUE_550 = 550;

    public static final int VALUE_500 = 500;

    public static final int VALUE_680 = 680;

    public static final int VALUE_650 = 650;

    public static final int VALUE_1500 = 1500;

    public static final int VALUE_2750 = 2750;

    public static final int VALUE_2500 = 2500;

    public static final int VALUE_200 = 200;

    /**
     * Suffixed names such as _B, _C and _D are separate constants that hold the same value as a
     * sibling, so changing one leaves the others untouched.
     */
    public static final int VALUE_500_B = 500;

    public static final int VALUE_550_B = 550;

    public static final int VALUE_160 = 160;

    public static final int VALUE_330_A = 330;

    public static final int VALUE_330_B = 330;

    public static final int VALUE_330_C = 330;

    public static final int VALUE_330_D = 330;

    public static final int VALUE_1250 = 1250;

    public static final int VALUE_960 = 960;

    public static final int VALUE_820 = 820;

    public static final int VALUE_820_B = 820;

    public static final int VALUE_1500_B = 1500;

    public static final int VALUE_1500_C = 1500;

    public static final int VALUE_100 = 100;

    public static final int VALUE_4070 = 4070;

    public static final int VALUE_660 = 660;

    public static final int LIMIT_100000 = 100000;

    public static final int LIMIT_500000 = 500000;

    public static final int STATE_0 = 0;

    public static final int STATE_1 = 1;

    public static final int STATE_2 = 2;

    public static final int STATE_3 = 3;

    public static final int STATE_4 = 4;

    public static final int STATE_5 = 5;

    public static final int STATE_6 = 6;

    public static final int STATE_7 = 7;

    public static final int STATE_8 = 8;

    public static final int STATE_9 = 9;

    public static final int MODE_0 = 0;

    public static final int MODE_1 = 1;

    public static final int MODE_2 = 2;

    public static final int MODE_3 = 3;

    /**
     * An alias rather than a separate value, so both equal 0. As compile-time constants they are
     * inlined into the code that uses them, so changing either one needs a rebuild of that code.
     */
    public static final int MODE_DEFAULT = MODE_0;

    /**
     * 60 * 1000 is evaluated as the int 60000 and then widened to long, which is one minute.
     */
    public static final long TIMEOUT_MS = 60 * 1000;
}
