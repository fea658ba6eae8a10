// Stand-in for the component framework's registrar interface: a library lists its components.
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
    /** The library's components, as components.ComponentSpec objects. */
    List getComponents();
}
