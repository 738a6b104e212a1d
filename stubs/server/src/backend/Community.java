// Stand-in backend: communities, buildings, houses, owners and verification.
package backend;

public class Community {

    static void register(BackendServer s) {
    }
}
