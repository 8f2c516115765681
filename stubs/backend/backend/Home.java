/* Part of the backend stand-in (see Backend): start-up and home: version check, home page, the Mine page's photo, the HTTP test screen's login, the update file. */
package backend;

final class Home {
    private Home() {
    }

    static void register() {
    }
}
