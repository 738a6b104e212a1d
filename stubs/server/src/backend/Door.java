// Stand-in backend: door keys and open-door logs.
package backend;

public class Door {

    static void register(BackendServer s) {
    }
}
