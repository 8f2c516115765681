/* Part of the backend stand-in (see Backend): one user of the app and what the server holds for it. */
package backend;

public final class User {
    public final String id;
    public String mobile;
    /** The password as the app sends it (its digest). */
    public String password;
    public String loginToken;
    public String nickname = "";
    public String photo = "";

    // Push (XMPP): set by Pushes.disable; the account may no longer log in.
    public boolean disabled;

    User(String id, String mobile) {
        this.id = id;
        this.mobile = mobile;
    }
}
