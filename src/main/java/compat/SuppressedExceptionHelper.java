package compat;

import java.lang.reflect.InvocationTargetException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SuppressedExceptionHelper extends kotlin.internal.PlatformImplementations {

    /**
     * Adds the exception to the suppressed list of the cause, unless the Android API level
     * is known to be below 19; in that case the base implementation is used.
     *
     * @param cause     first exception
     * @param exception second exception
     */
    @Override
    public final void addSuppressed(@NotNull final Throwable cause, @NotNull final Throwable exception) {
        final Integer sdkInt = SdkVersion.sdkInt;
        // A null level means it could not be read, as on a plain JVM, and addSuppressed is then
        // used. Only a known level below 19 falls back to the base implementation.
        if (sdkInt == null || sdkInt.intValue() >= 19) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }

    /**
     * Helper class for determining SDK version we're running on.
     */
    public static final class SdkVersion {

        /**
         * The API level of the current Android SDK, or 'null' if it cannot be read or is not positive
         * (for example when the JVM is running outside of Android).
         */
        @Nullable
        public static final Integer sdkInt = getSdkInt();

        /**
         * Helper method to retrieve the SDK level from the {@code Build} class via
         * reflection, to support running both on the JDK and on the Android
         * platform.
         */
        private static Integer getSdkInt() {
            Integer value;
            try {
                // Reflection keeps android.os.Build out of the compile-time dependencies, so this
                // class also loads on a plain JDK.
                final Object sdkInt = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                value = sdkInt instanceof Integer ? (Integer) sdkInt : null;
            } catch (final Throwable e) {
                value = null;
            }
            // Zero or negative values are also reported as null.
            return value != null && value.intValue() > 0 ? value : null;
        }
    }
}
