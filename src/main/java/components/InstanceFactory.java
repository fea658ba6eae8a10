package components;

/** Makes a component's instance from the component context. */
public interface InstanceFactory {
    /**
     * context supplies the instances the factory asks for.
     */
    Object create(ComponentContext context);
}
