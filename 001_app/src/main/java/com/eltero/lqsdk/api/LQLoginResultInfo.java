/*
 * Holds one login result, filled by a single setResultInfo call, with a getter for each value and
 * isFailure() to test the result code.
 */
package com.eltero.lqsdk.api;

/**
 * A login result: the server's passport, site code, ck and time, and its result code.
 */
public class LQLoginResultInfo {
    /**
     * The only result code counted as success; any other value, including the default 0 of an
     * instance never filled, makes isFailure() true.
     */
    public static final int SUCCESS = 1000;

    public String passport;
    public String siteCode;
    public String ck;
    public String time;
    public int resultCode;

    public void setResultInfo(String passport, String siteCode, String ck, String time, int resultCode) {
        this.passport = passport;
        this.siteCode = siteCode;
        this.ck = ck;
        this.time = time;
        this.resultCode = resultCode;
    }

    public boolean isFailure() {
        return resultCode != SUCCESS;
    }

    public String getPassport() {
        return passport;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public String getCk() {
        return ck;
    }

    public String getTime() {
        return time;
    }

    public int getResultCode() {
        return resultCode;
    }
}
