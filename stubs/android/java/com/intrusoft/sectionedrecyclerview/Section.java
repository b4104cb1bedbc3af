// Stand-in for intrusoft's SectionedRecyclerView (not served here): a section of a list, with its items.
package com.intrusoft.sectionedrecyclerview;

import java.util.List;

public interface Section<C> {
    List<C> getChildItems();
}
