// Stand-in backend: goods-release slips.
package backend;

public class Goods {

    static void register(BackendServer s) {
    }
}
