/*
 * Holds one country entry for the choose-country list: its name, dialing number, sort key,
 * optional photo, and a copy of the number with every hyphen and whitespace removed.
 */
package com.lormeren.xingka.ui.login.chooseCountry;

import android.graphics.drawable.Drawable;

public class CountryModel {

    public String countryName;
    public String countryNumber;
    public String countrySortKey;
    public String simpleCountryNumber;//中间没有空格与'-'的电话号码
    public Drawable contactPhoto;

    public CountryModel(String name, String countryNumber, String countrySortKey) {
        this.countryName = name;
        this.countryNumber = countryNumber;
        this.countrySortKey = countrySortKey;
        // A null number leaves simpleCountryNumber null. Otherwise, for example, "+1 268-4"
        // becomes "+12684".
        if (null != countryNumber) {
            simpleCountryNumber = countryNumber.replaceAll("\\-|\\s", "");
        }
    }

}
