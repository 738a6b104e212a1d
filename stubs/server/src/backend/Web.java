// Stand-in backend: what the web container's bridge calls.
package backend;

public class Web {

    static void register(BackendServer s) {
    }
}
