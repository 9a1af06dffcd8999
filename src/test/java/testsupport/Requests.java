package testsupport;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** The requests that reached the backend, by method and the end of their path. */
public final class Requests {

    private Requests() {
    }

    public static List<Backend.Req> ending(Backend backend, String method, String suffix) {
        List<Backend.Req> out = new ArrayList<>();
        for (Backend.Req r : backend.requests) {
            if (r.method.equals(method) && r.path.endsWith(suffix)) out.add(r);
        }
        return out;
    }

    /** Waits for such a request and returns the latest. */
    public static Backend.Req await(Backend backend, String method, String suffix) {
        Idle.until(() -> !ending(backend, method, suffix).isEmpty());
        List<Backend.Req> found = ending(backend, method, suffix);
        return found.get(found.size() - 1);
    }
}
