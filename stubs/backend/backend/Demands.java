/* Part of the backend stand-in (see Backend): service forms and sent demands. */
package backend;

final class Demands {
    private Demands() {
    }

    static void register() {
    }
}
