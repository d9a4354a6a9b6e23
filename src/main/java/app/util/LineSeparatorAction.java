/*
 * A privileged action that returns the line.separator system property. ByteUtils runs it in its
 * static initializer.
 */
package app.util;

import java.security.PrivilegedAction;

public final class LineSeparatorAction implements PrivilegedAction {
    @Override
    public final Object run() {
        return System.getProperty("line.separator");
    }
}
