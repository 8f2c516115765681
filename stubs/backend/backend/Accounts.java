/* Part of the backend stand-in (see Backend): log-in, SMS codes, sign-up, passwords and the bound phone. */
package backend;

final class Accounts {
    private Accounts() {
    }

    static void register() {
    }
}
