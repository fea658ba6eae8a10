package components;

import java.util.HashMap;

/** The instances that component factories can ask for, by type. */
public final class ComponentContext {
    public final HashMap<Class, Object> instances = new HashMap<>();

    public Object get(Class type) {
        // Returns null for a type that has no registered instance.
        return instances.get(type);
    }
}
