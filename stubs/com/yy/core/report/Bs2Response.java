package com.yy.core.report;

/** Stand-in for the host upload service's answer: its result and the stored file's address. */
public class Bs2Response {

    public int result;
    public String response;

    @Override
    public String toString() {
        return "Bs2Response(result=" + result + ", response=" + response + ")";
    }
}
