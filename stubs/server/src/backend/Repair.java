// Stand-in backend: repairs and complaints.
package backend;

public class Repair {

    static void register(BackendServer s) {
    }
}
