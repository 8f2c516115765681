/* Part of the backend stand-in (see Backend): balances, logs, top-up, coupon codes, MT exchange and withdrawal. */
package backend;

final class Wallet {
    private Wallet() {
    }

    static void register() {
    }
}
