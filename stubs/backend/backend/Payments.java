/* Part of the backend stand-in (see Backend): the cashier, payments by each channel and their status. */
package backend;

final class Payments {
    private Payments() {
    }

    static void register() {
    }
}
