// Stand-in backend: the orders tab, parcels, delivery addresses and parking places.
package backend;

public class Orders {

    static void register(BackendServer s) {
    }
}
