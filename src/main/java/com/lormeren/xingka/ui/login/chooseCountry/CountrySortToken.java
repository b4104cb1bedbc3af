/*
 * Groups three spellings or names of a country as one sort token; each starts empty rather than
 * null.
 */
package com.lormeren.xingka.ui.login.chooseCountry;

public class CountrySortToken {

    public String simpleSpell = "";
    public String wholeSpell = "";
    public String chName = "";

}
