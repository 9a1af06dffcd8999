package d.z;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.savedstate.Recreator;

/*
 * Map of providers keyed by name; their bundles are written on save and the
 * restored bundle is kept until it is consumed.
 */
@SuppressLint("RestrictedApi")
public final class a_2 {
    public Bundle b;
    public boolean c;
    public Recreator.a_2 d;
    public d.c.a.b.b_2<String, b_2> a = new d.c.a.b.b_2<>();
    public boolean e_4 = true;

    /**
     * Registers a class to be built again when state is restored. It only works while e_4 is true,
     * and the class must have a no-argument constructor or this throws.
     */
    public void a(Class<? extends a_3> clazz) {
        if (!e_4) {
            throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
        }
        // The recreator is created on the first registration and reused for the rest.
        if (d == null) {
            d = new Recreator.a_2(this);
        }
        try {
            clazz.getDeclaredConstructor();
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("Class" + clazz.getSimpleName() + " must have "
                    + "default constructor in order to be automatically recreated", e);
        }
        d.a.add(clazz.getName());
    }

    public interface b_2 {
        Bundle a();
    }

    public interface a_3 {
        void a(c_2 owner);
    }
}
