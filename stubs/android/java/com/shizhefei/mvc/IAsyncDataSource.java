// Stand-in for shizhefei MVCHelper 1.x, which no registry here serves: the members the app calls.
package com.shizhefei.mvc;

/** Loads a list's data page by page, answering through the sender. */
public interface IAsyncDataSource<DATA> {
    RequestHandle refresh(ResponseSender<DATA> sender) throws Exception;

    RequestHandle loadMore(ResponseSender<DATA> sender) throws Exception;

    boolean hasMore();
}
