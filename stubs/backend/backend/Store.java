/* Part of the backend stand-in (see Backend): the users it knows, kept in memory. */
package backend;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class Store {
    static final List<User> USERS = new CopyOnWriteArrayList<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1000);

    private Store() {
    }

    /** Creates a user for a mobile number; the password is kept as the app's digest. */
    public static synchronized User createUser(String mobile, String password) {
        User user = new User(String.valueOf(NEXT_ID.incrementAndGet()), mobile);
        user.password = password;
        USERS.add(user);
        Pushes.createAccount(user.id);
        return user;
    }

    public static User userById(String id) {
        for (User user : USERS) {
            if (user.id.equals(id)) {
                return user;
            }
        }
        return null;
    }

    public static User userByMobile(String mobile) {
        for (User user : USERS) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    /** A new login token for the user; the old one no longer works. */
    static String newToken(User user) {
        user.loginToken = UUID.randomUUID().toString().replace("-", "");
        return user.loginToken;
    }
}
