/*
 * Stateless class that exposes one shared instance through INSTANCE.
 */
package app.internal;

public final class ComponentSingleton {
    public static final ComponentSingleton INSTANCE = new ComponentSingleton();
}
