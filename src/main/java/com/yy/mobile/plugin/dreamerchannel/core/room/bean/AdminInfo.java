/*
 * Serializable record of one channel admin: current and previous role, gender, name, uid and two
 * change flags. Equality and hashing use uid alone, so two records with the same uid but different
 * roles compare equal and collapse to one entry in hash-based collections.
 */
package com.yy.mobile.plugin.dreamerchannel.core.room.bean;

import java.io.Serializable;

public class AdminInfo implements Serializable {

    public static final int MAN = 1;

    public static final int WOMAN = 0;

    public int preRole = 0;

    public int role = 0;

    /**
     * -1 means gender is not set, and isMan treats it as male.
     */
    public int gender = -1;

    public long uid;

    public String userName = "";

    public boolean updateRoleNameAndGender = false;

    public boolean isChange = false;

    /**
     * Returns true for 1 and for -1, and false for 0 or any other value.
     */
    public boolean isMan() {
        return gender == MAN || gender == -1;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(uid).hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AdminInfo other = (AdminInfo) obj;

        return this.uid == other.uid;
    }

    @Override
    public String toString() {
        return "[role = " + role + "; preRole = " + preRole + "; gender = " + gender + "; userName = " + userName + "; isChange = " + isChange +
                "; updateRoleNameAndGender = " + updateRoleNameAndGender + "; uid = " + uid + " ]";
    }
}
