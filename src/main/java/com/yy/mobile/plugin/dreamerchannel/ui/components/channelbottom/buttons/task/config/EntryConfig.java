/*
 * Holds the entry configuration built by DreamerEntryConfig: one Data object, read from the
 * "room_right_entry" key, with a single unclaimedSvga string. The BssConfig and BssValue
 * annotations repeat the name, code and key used in DreamerEntryConfig, so the two must be kept in
 * step.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.channelbottom.buttons.task.config;

import com.example.configcenterannotation.BssConfig;
import com.example.configcenterannotation.BssValue;
import com.yy.mobile.util.DontProguardClass;

@DontProguardClass
@BssConfig(
        fhc = "DreamerEntryConfig",
        fhd = "dreamer"
)
public class EntryConfig {


    /**
     * room_right_entry
     * "data": {
     * "unclaimedSvga": "..."
     * }
     */
    @BssValue(fhe = "room_right_entry")
    public Data data;


    @DontProguardClass
    public static class Data {

        /**
         * Null when the JSON has no unclaimedSvga key.
         */
        public String unclaimedSvga;

        @Override
        public String toString() {
            return "Data{" +
                    "unclaimedSvga='" + unclaimedSvga + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "EntryConfig{" +
                "data=" + data +
                '}';
    }
}
