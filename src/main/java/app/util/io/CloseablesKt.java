package app.util.io;

import java.io.Closeable;

import kotlin.internal.PlatformImplementationsKt;

import kotlin.PublishedApi;
import kotlin.SinceKotlin;

import org.jetbrains.annotations.Nullable;

public final class CloseablesKt {
    /**
     * Closes the closeable, if there is one; a failure while closing is added as suppressed to an
     * earlier exception.
     */
    @PublishedApi
    @SinceKotlin(version = "1.1")
    public static final void closeSuppressed(@Nullable Closeable closable, @Nullable Throwable th) {
        if (closable == null) {
            return;
        }
        try {
            // With no earlier exception, a failure from close() propagates unchanged.
            if (th == null) {
                closable.close();
                return;
            }
            try {
                closable.close();
            } catch (Throwable th2) {
                // addSuppressed rejects a throwable suppressing itself.
                if (th != th2) {
                    PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed(th, th2);
                }
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked always throws; the throw only satisfies the compiler.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions from close() without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
