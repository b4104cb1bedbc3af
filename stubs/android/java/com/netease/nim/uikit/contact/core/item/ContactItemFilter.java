// Stand-in for the NetEase NIM UI kit (an IM service's kit, not served here): which contacts a list leaves out.
package com.netease.nim.uikit.contact.core.item;

import java.io.Serializable;

public interface ContactItemFilter extends Serializable {
    /** True: the account is left out. */
    boolean filter(String account);
}
