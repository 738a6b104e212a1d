// Stand-in backend: bills, orders and payments, evaluation and the property team.
package backend;

public class Payment {

    static void register(BackendServer s) {
    }
}
