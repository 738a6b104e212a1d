// Stand-in backend: the user centre: name, photo, unpaid total, coupons, invite codes.
package backend;

public class UserCenter {

    static void register(BackendServer s) {
    }
}
