package com.garvato.core.gift;

/** Stand-in for the host's revenue settings: where revenue requests go on the host's connection. */
public final class RevenueEnvSetting {

    private RevenueEnvSetting() {
    }

    public static String getServiceName() {
        return "revenue";
    }

    public static String getMethodName() {
        return "request";
    }
}
