package com.lormeren.xingka.api.model;

/**
 * The reply to a change of the user's state on the nearby map (shown or hidden, place).
 */
public class UserStateInfo extends XKRepo {
}
