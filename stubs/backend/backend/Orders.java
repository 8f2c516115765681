/* Part of the backend stand-in (see Backend): order lists, details, plans, cancelling, fares and ratings. */
package backend;

final class Orders {
    private Orders() {
    }

    static void register() {
    }
}
