/*
 * Supplies the config center with the entry configuration. getBssCode and getName identify it,
 * defaultValue provides an EntryConfig whose data is null, and Parser turns the raw key-value map
 * into an EntryConfig. Only the "room_right_entry" key is read, and its JSON string is
 * deserialised with Gson into EntryConfig.Data.
 */
package com.yy.mobile.plugin.dreamerchannel.ui.components.channelbottom.buttons.task.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 入口bss配置
 */
public class DreamerEntryConfig extends BaseConfig<EntryConfig> {


    @Override
    protected EntryConfig defaultValue() {
        return createEntryConfig();
    }

    /**
     * A subclass can override this to change the instance that defaultValue returns.
     */
    protected EntryConfig createEntryConfig() {
        return new EntryConfig();
    }


    @Override
    public String getBssCode() {
        return "dreamer";
    }

    @Override
    public String getName() {
        return "DreamerEntryConfig";
    }

    @Override
    public DataParser<EntryConfig> dataParser() {
        return new Parser();
    }

    public static class Parser implements DataParser<EntryConfig> {

        @Override
        public EntryConfig parse(Map<String, String> data) {
            return parseEntryConfig(data);
        }

        public EntryConfig parseEntryConfig(Map<String, String> config) {

            Gson gson = Publess.gson();

            EntryConfig entryConfig = new EntryConfig();

            // A missing key leaves data null. The returned config always exists, but an empty map
            // yields the same content as the default value.
            String roomRightEntryJson = config.get("room_right_entry");
            if (roomRightEntryJson != null) {
                // The TypeToken fixes EntryConfig.Data as the target type. Malformed JSON makes
                // fromJson throw, and that exception propagates out of parse.
                entryConfig.data = gson.fromJson(roomRightEntryJson, new TypeToken<EntryConfig.Data>() {
                }.getType());
            }
            return entryConfig;
        }

    }

}
