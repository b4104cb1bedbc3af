// Stand-in for shizhefei MVCHelper 1.x, which no registry here serves: the members the app calls.
package com.shizhefei.mvc;

/** The list's adapter: shows the data of a refresh, or adds that of a further page. */
public interface IDataAdapter<DATA> {
    void notifyDataChanged(DATA data, boolean isRefresh);

    DATA getData();

    boolean isEmpty();
}
