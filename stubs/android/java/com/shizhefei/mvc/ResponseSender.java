// Stand-in for shizhefei MVCHelper 1.x, which no registry here serves: the members the app calls.
package com.shizhefei.mvc;

public interface ResponseSender<DATA> {
    void sendData(DATA data);

    void sendError(Exception exception);
}
