/*
 * Walks the nested classes of R and, for each one that AppResources also holds by the same simple
 * name, compares every int field the two share by name.
 */
package edu.stanford.scgpm.phd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

/** The code reads both R.x.y and AppResources.x.y: every name both hold must have one id. */
public class ResourceIdsTest {
    @Test
    public void rIdsEqualAppResourcesIds() throws Exception {
        int compared = 0;
        for (Class<?> group : R.class.getDeclaredClasses()) {
            Class<?> appGroup;
            try {
                // Nested classes with no AppResources counterpart are skipped.
                appGroup = Class.forName(AppResources.class.getName() + "$" + group.getSimpleName());
            } catch (ClassNotFoundException e) {
                continue;
            }
            for (Field f : group.getDeclaredFields()) {
                // Only plain int fields are compared; array fields are skipped.
                if (f.getType() != int.class) continue;
                Field app;
                try {
                    app = appGroup.getDeclaredField(f.getName());
                } catch (NoSuchFieldException e) {
                    continue;
                }
                assertEquals(group.getSimpleName() + "." + f.getName(), app.getInt(null), f.getInt(null));
                compared++;
            }
        }
        // Guards against the test passing with nothing compared, which would happen if no names
        // matched.
        assertTrue("no names compared", compared > 0);
    }
}
