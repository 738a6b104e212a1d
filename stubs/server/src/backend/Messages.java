// Stand-in backend: personal messages, notices and push binding.
package backend;

public class Messages {

    static void register(BackendServer s) {
    }
}
