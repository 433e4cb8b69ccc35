/*
 * Checks that closeSuppressed returns without throwing for a null closeable, with or without an
 * earlier exception.
 */
package app.util.io;

import org.junit.Test;

import java.io.IOException;

public class CloseablesKtTest {
    @Test
    public void aNullCloseableHasNothingToClose() {
        CloseablesKt.closeSuppressed(null, null);
        CloseablesKt.closeSuppressed(null, new IOException("earlier"));
    }
}
