/*
 * A component creator that takes every Registration from the container, walks through each one,
 * and returns a newly made ImageUtilsRegistrar.
 */
package app.imageutils;

import app.components.ComponentCreator;
import app.components.Container;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class ImageUtilsRegistrar implements ComponentCreator {
    /**
     * A shared instance. createComponent still builds a separate registrar on each call instead of
     * returning this one.
     */
    public static final ImageUtilsRegistrar INSTANCE = new ImageUtilsRegistrar();

    @Override
    public Object createComponent(Container container) {
        Set registrations = container.setOf(Registration.class);
        ImageUtilsRegistrar registrar = new ImageUtilsRegistrar();
        new HashMap();
        new HashMap();
        Iterator it = registrations.iterator();
        // Each registration in the set, such as MlKitRegistrar, is taken as a Registration.
        while (it.hasNext()) {
            // A set element that is not a Registration throws ClassCastException here.
            Registration registration = (Registration) it.next();
        }
        return registrar;
    }
}
