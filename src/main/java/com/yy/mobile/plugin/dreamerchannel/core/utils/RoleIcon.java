/*
 * Enum singleton that maps a role code, a gender and a second-channel flag to a drawable resource
 * id. Each key is the role ORed with bit flags placed above 65535, so one SparseIntArray holds
 * every combination.
 */
package com.yy.mobile.plugin.dreamerchannel.core.utils;

import android.util.SparseIntArray;

import com.yy.mobile.plugin.dreamerchannel.R;

public enum RoleIcon {

    INSTANCE;

    private SparseIntArray iconMap = new SparseIntArray();

    /**
     * FEMALE and IS_SECOND_CHANNEL are compile-time constants, so the constructor can use them
     * even though they are declared later.
     */
    RoleIcon() {
        iconMap.put(255, R.drawable.icon_identity_male_ow);
        iconMap.put(255 | FEMALE, R.drawable.icon_identity_female_ow);

        iconMap.put(230, R.drawable.icon_identity_male_orange);
        iconMap.put(230 | FEMALE, R.drawable.icon_identity_female_orange);

        iconMap.put(200, R.drawable.icon_identity_male_yellow);
        iconMap.put(200 | FEMALE, R.drawable.icon_identity_female_yellow);

        iconMap.put(150, R.drawable.icon_identity_male_red);
        iconMap.put(150 | FEMALE, R.drawable.icon_identity_female_red);

        iconMap.put(150 | IS_SECOND_CHANNEL, R.drawable.icon_identity_male_purple);
        iconMap.put(150 | IS_SECOND_CHANNEL | FEMALE, R.drawable.icon_identity_female_purple);

        iconMap.put(100, R.drawable.icon_identity_male_blue);
        iconMap.put(100 | FEMALE, R.drawable.icon_identity_female_blue);
    }

    private static final int FEMALE = 1 << 16; // 区分男女

    private static final int IS_SECOND_CHANNEL = 1 << 17; // 是否二频道

    public int getIcon(int role, boolean isMale, boolean isSecondChannel) {
        // Roles of 20 or below become key 25, which has no entry, so they yield 0, as does any
        // unmapped role. For example, role 150, female, second channel gives 150 | 65536 | 131072
        // = 196758, which is the female purple icon.
        int key = role <= 20 ? 25 : role;

        if (!isMale) {
            key |= FEMALE;
        }

        // 二频道标记只看原始角色，不受性别位影响
        if (role == 150 && isSecondChannel) {
            key |= IS_SECOND_CHANNEL;
        }

        return iconMap.get(key);
    }
}
