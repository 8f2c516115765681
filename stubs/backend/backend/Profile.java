/* Part of the backend stand-in (see Backend): avatar upload and profile updates. */
package backend;

final class Profile {
    private Profile() {
    }

    static void register() {
    }
}
