/*
 * Wraps a ComponentSpec's factory so each instance creation shows in a system trace as a section
 * called name.
 */
package app.tasks;

import android.os.Trace;

import components.ComponentContext;
import components.ComponentSpec;
import components.InstanceFactory;

/** Runs a named component's own factory inside a trace section under the component's name. */
public final class FactoryWrapper implements InstanceFactory {
    public final int kind;
    public final String name;
    public final ComponentSpec component;

    public FactoryWrapper(int kind, String name, ComponentSpec component) {
        this.kind = kind;
        this.name = name;
        this.component = component;
    }

    @Override
    public Object create(ComponentContext context) {
        Trace.beginSection(name);
        // The finally ends the section even when the factory throws, keeping begin and end paired,
        // since trace sections nest per thread.
        try {
            return component.factory.create(context);
        } finally {
            Trace.endSection();
        }
    }
}
