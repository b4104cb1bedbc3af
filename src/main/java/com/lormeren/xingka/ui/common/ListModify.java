/*
 * Shared intent extra keys, codes marking a list entry as added, edited or deleted, and a result
 * code.
 */
package com.lormeren.xingka.ui.common;

public class ListModify {
    public static final String TYPE = "TYPE";
    public static final String ID = "ID";
    public static final String DATA = "DATA";
    public static final int Add=1;
    public static final int Edit=2;
    public static final int Delete=3;
    public static final int RESULT_EDIT_LIST = 11;
}
