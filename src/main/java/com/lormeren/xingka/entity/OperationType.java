package com.lormeren.xingka.entity;

/**
 * The actions of an item's action bar.
 */
public enum OperationType {
    collect, comment, share
}
