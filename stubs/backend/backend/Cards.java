/* Part of the backend stand-in (see Backend): pay password, security question and bank cards. */
package backend;

final class Cards {
    private Cards() {
    }

    static void register() {
    }
}
