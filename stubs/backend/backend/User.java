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

    // Wallet and payments (shared by Wallet and Payments): balances in yuan (MT: 1 MT = 1 yuan).
    public double changeBalance;
    public double dkBalance;
    public double mtBalance;
    /** The pay password as the app sends it (its digest); "" when unset. */
    public String payPassword = "";

    User(String id, String mobile) {
        this.id = id;
        this.mobile = mobile;
    }
}
