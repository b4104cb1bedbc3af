/*
 * Represents one section of a sectioned RecyclerView: the header text plus its TeamSmallType
 * children, which the library reads through getChildItems.
 */
package com.lormeren.xingka.ui.chat.team.viewholder;

import com.intrusoft.sectionedrecyclerview.Section;
import com.lormeren.xingka.api.model.TeamSmallType;

import java.util.List;

public class SectionHeader implements Section<TeamSmallType>, Comparable<SectionHeader> {

    List<TeamSmallType> teamSmallTypes;
    String sectionText;

    public SectionHeader(List<TeamSmallType> list, String sectionText) {
        this.teamSmallTypes = list;
        this.sectionText = sectionText;
    }

    @Override
    public List<TeamSmallType> getChildItems() {
        return teamSmallTypes;
    }

    public String getSectionText() {
        return sectionText;
    }


    /**
     * Returns 1 for every argument, so the result never depends on section text or contents.
     */
    @Override
    public int compareTo(SectionHeader another) {
        return 1;
    }
}
