/*
 * Ties a c_2 owner to a new a_2 registry and drives its restore and save. a() may run only once,
 * and only while the owner's b() result reports INITIALIZED; it adds a Recreator and a
 * SavedStateRegistry$1 observer and keeps the bundle stored under the registry key. b() writes
 * that kept bundle plus each registered provider's bundle back under the same key.
 */
package d.z;

import android.os.Bundle;

import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry$1;

import d.r.e_2;
import d.r.j_2;

import java.util.Map;

public final class b_2 {
    public final c_2 a;
    public final a_2 b;

    public b_2(c_2 owner) {
        a = owner;
        b = new a_2();
    }

    public void a(Bundle savedState) {
        e_2 lifecycle = a.b();
        if (((j_2) lifecycle).b != e_2.b_2.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        lifecycle.a(new Recreator(a));
        a_2 registry = b;
        if (registry.c) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        if (savedState != null) {
            registry.b = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }
        lifecycle.a(new SavedStateRegistry$1(registry));
        registry.c = true;
    }

    public void b(Bundle outBundle) {
        a_2 registry = b;
        Bundle components = new Bundle();
        Bundle restored = registry.b;
        if (restored != null) {
            // state restored earlier but not yet consumed is written back as well
            components.putAll(restored);
        }
        d.c.a.b.b_2.d_2 iterator = registry.a.h();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // Provider bundles go in after the kept ones, so a provider overrides a restored entry
            // with the same name.
            components.putBundle((String) entry.getKey(), ((a_2.b_2) entry.getValue()).a());
        }
        outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components);
    }
}
