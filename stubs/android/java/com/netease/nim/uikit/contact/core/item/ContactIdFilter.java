// Stand-in for the NetEase NIM UI kit (an IM service's kit, not served here): leaves out the accounts given (exclude), or all others.
package com.netease.nim.uikit.contact.core.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ContactIdFilter implements ContactItemFilter {
    private final List<String> ids;
    private final boolean exclude;

    public ContactIdFilter(Collection<String> ids, boolean exclude) {
        this.ids = new ArrayList<>(ids);
        this.exclude = exclude;
    }

    @Override
    public boolean filter(String account) {
        return exclude == ids.contains(account);
    }
}
