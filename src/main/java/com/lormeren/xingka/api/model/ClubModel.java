/*
 * Holds a club's certification details, keyed by its team id: name, contact person, address,
 * description, logo, phone, member count and nature. It implements Serializable, and every field
 * is a primitive or a String, so the whole object can be put into an Intent or Bundle without
 * further work.
 */
package com.lormeren.xingka.api.model;

import java.io.Serializable;

/**
 * 俱乐部认证: a club's information for its certification, kept by its team id.
 */
public class ClubModel implements Serializable {
    /**
     * The team this certification belongs to; as an int it reads 0 until setTeamID is called.
     */
    private int TeamID;
    private String CI_Name;
    private String CI_Person;
    private String CI_Address;
    private String CI_Content;
    private String CI_Logo;
    private String CI_Phone;
    /**
     * Member count and nature are ints, so both read 0 when they are never set.
     */
    private int CI_MemberNum;
    private int CI_Nature;

    public void setTeamID(int teamID) {
        TeamID = teamID;
    }

    public String getCI_Name() {
        return CI_Name;
    }

    public void setCI_Name(String name) {
        CI_Name = name;
    }

    public String getCI_Person() {
        return CI_Person;
    }

    public void setCI_Person(String person) {
        CI_Person = person;
    }

    public String getCI_Address() {
        return CI_Address;
    }

    public void setCI_Address(String address) {
        CI_Address = address;
    }

    public void setCI_Content(String content) {
        CI_Content = content;
    }

    public String getCI_Logo() {
        return CI_Logo;
    }

    public void setCI_Logo(String logo) {
        CI_Logo = logo;
    }

    public String getCI_Phone() {
        return CI_Phone;
    }

    public void setCI_Phone(String phone) {
        CI_Phone = phone;
    }

    public int getCI_MemberNum() {
        return CI_MemberNum;
    }

    public void setCI_MemberNum(int memberNum) {
        CI_MemberNum = memberNum;
    }

    public int getCI_Nature() {
        return CI_Nature;
    }

    public void setCI_Nature(int nature) {
        CI_Nature = nature;
    }
}
