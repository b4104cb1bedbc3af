// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): who hears what reaches the device: new messages (and revoked
// ones), changes to the recent conversations, and the cloud's custom notifications.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

public class MsgServiceObserve {
    private final List<Observer<List<IMMessage>>> receivers = new ArrayList<>();
    private final List<Observer<List<RecentContact>>> recentWatchers = new ArrayList<>();
    private final List<Observer<CustomNotification>> notificationWatchers = new ArrayList<>();

    private static <T> void observe(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    static <T> void tell(List<Observer<T>> observers, T event) {
        for (Observer<T> observer : new ArrayList<>(observers)) {
            observer.onEvent(event);
        }
    }

    /** New messages, and those the peer took back (gone from the device), of any conversation. */
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe(receivers, observer, register);
    }

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        observe(recentWatchers, observer, register);
    }

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        observe(notificationWatchers, observer, register);
    }

    void received(List<IMMessage> messages) {
        tell(receivers, messages);
    }

    void recentChanged(List<RecentContact> recents) {
        tell(recentWatchers, recents);
    }

    void notified(CustomNotification notification) {
        tell(notificationWatchers, notification);
    }
}
