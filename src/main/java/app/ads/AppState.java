/*
 * Holds process-wide mutable state in public static fields that any code reads or reassigns
 * directly; INSTANCE carries no state of its own.
 */
package app.ads;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 应用级共享状态，各模块通过静态字段读取。
 */
public final class AppState {
    @Nullable
    public static String channel;

    @NotNull
    public static final AppState INSTANCE = new AppState();

    /**
     * Starts from fixed defaults and stays so until some code assigns a new object.
     */
    @NotNull
    public static SwitchModel settings = new SwitchModel(
        false, false, false, false, true, false, 0.0D, true
    );
}
