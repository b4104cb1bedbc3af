// Stand-in for the NetEase NIM UI kit (an IM service's kit, not served here): the grid of a team's members (a type the app's team settings hold).
package com.netease.nim.uikit.team.adapter;

public class TeamMemberAdapter {
}
