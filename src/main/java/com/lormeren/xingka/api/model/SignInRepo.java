package com.lormeren.xingka.api.model;

/**
 * 签到: the points this check-in gave and the days checked in in a row.
 */
public class SignInRepo extends XKRepo {
    private int integral;
    private int days;

    public int getIntegral() {
        return integral;
    }

    public int getDays() {
        return days;
    }
}
