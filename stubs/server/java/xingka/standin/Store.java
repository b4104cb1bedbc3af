// Stand-in for the Xingka server's data (see StandInServer): what the app posted and what was seeded, in memory.
package xingka.standin;

import java.util.ArrayList;
import java.util.List;

public class Store {
    public static class UserRecord {
        public long account;
        public String password;
        public String nickname;
        public String avatar;
    }

    public final List<UserRecord> users = new ArrayList<>();

    public UserRecord addUser(long account, String password, String nickname) {
        UserRecord user = new UserRecord();
        user.account = account;
        user.password = password;
        user.nickname = nickname;
        users.add(user);
        return user;
    }

    public UserRecord user(String account) {
        for (UserRecord user : users) {
            if (String.valueOf(user.account).equals(account)) {
                return user;
            }
        }
        return null;
    }
}
