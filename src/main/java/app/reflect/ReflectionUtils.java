package app.reflect;

import kotlin.jvm.internal.ClassBasedDeclarationContainer;

import org.jetbrains.annotations.NotNull;

import kotlin.reflect.KClass;

public final class ReflectionUtils {
    // Maps a primitive class to its boxed wrapper class; other classes are returned as they are
    @NotNull
    public static final <T> Class<T> toJavaWrapperClass(@NotNull KClass<T> kClass) {
        // The cast requires a ClassBasedDeclarationContainer; any other KClass throws ClassCastException.
        Class jClass = ((ClassBasedDeclarationContainer) kClass).getJClass();
        // Primitives are matched by name, e.g. int becomes Integer.class and void becomes
        // Void.class; other classes, boxed ones included, pass through unchanged.
        return (Class) (!jClass.isPrimitive() ? jClass : !jClass.getName().equals("int") ? !jClass.getName().equals("long") ? !jClass.getName().equals("short") ? !jClass.getName().equals("float") ? !jClass.getName().equals("double") ? !jClass.getName().equals("boolean") ? !jClass.getName().equals("char") ? !jClass.getName().equals("byte") ? !jClass.getName().equals("void") ? jClass : Void.class : Byte.class : Character.class : Boolean.class : Double.class : Float.class : Short.class : Long.class : Integer.class);
    }
}
