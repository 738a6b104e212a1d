// Stand-in backend: the main screen and the home page.
package backend;

public class Home {

    static void register(BackendServer s) {
    }
}
