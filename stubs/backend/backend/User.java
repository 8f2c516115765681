/* Part of the backend stand-in (see Backend): one user of the app and what the server holds for it. */
package backend;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class User {
    public final String id;
    public String mobile;
    /** The password as the app sends it (its digest). */
    public String password;
    public String loginToken;
    public String nickname = "";
    public String photo = "";

    // Wallet and Cards (purse): balances, their logs, the pay password and the cards kept.
    public double changeBalance;
    public double dkBalance;
    public double mtBalance;
    /** The pay password as the app sends it (its digest); "" while unset. */
    public String payPassword = "";
    /** The question's id ("1".."11"), "" while unset. */
    public String securityQuestion = "";
    public String securityAnswer = "";
    public final List<Cards.Card> cards = new CopyOnWriteArrayList<>();
    public final List<Wallet.Entry> changeLog = new CopyOnWriteArrayList<>();
    public final List<Wallet.Entry> dkLog = new CopyOnWriteArrayList<>();
    public final List<Wallet.Entry> mtLog = new CopyOnWriteArrayList<>();
    /** Wrong pay passwords in a row on withdrawal. */
    int payPasswordErrors;

    // Push (XMPP): set by Pushes.disable; the account may no longer log in.
    public boolean disabled;

    User(String id, String mobile) {
        this.id = id;
        this.mobile = mobile;
    }
}
