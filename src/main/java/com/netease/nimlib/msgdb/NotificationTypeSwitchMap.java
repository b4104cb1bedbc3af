/*
 * Maps each NotificationType constant, by ordinal, to a case number from 1 to 11, so a switch over
 * notification types can branch on a plain int. The table is filled once when the class
 * initializes.
 */
package com.netease.nimlib.msgdb;

import com.netease.nimlib.sdk.msg.constant.NotificationType;

/** The case of a switch over NotificationType that each type takes, by the type's ordinal. */
final class NotificationTypeSwitchMap {
    /**
     * Sized to the enum's runtime length, so every ordinal indexes it. An unlisted type keeps 0,
     * the default.
     */
    static final int[] CASE_OF_TYPE = new int[NotificationType.values().length];

    static {
        // Each assignment has its own try block. If the loaded NotificationType lacks that
        // constant, the lookup throws NoSuchFieldError, only that slot is skipped, and the
        // remaining types are still mapped.
        try {
            CASE_OF_TYPE[NotificationType.InviteMember.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[NotificationType.PassTeamApply.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[NotificationType.AcceptInvite.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[NotificationType.TransferOwner.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[NotificationType.AddTeamManager.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[NotificationType.RemoveTeamManager.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[NotificationType.KickMember.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[NotificationType.MuteTeamMember.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[NotificationType.DismissTeam.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[NotificationType.LeaveTeam.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_OF_TYPE[NotificationType.UpdateTeam.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
    }
}
