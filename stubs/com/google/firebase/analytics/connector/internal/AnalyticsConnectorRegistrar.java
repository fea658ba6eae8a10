// Stand-in for the analytics connector's registrar: zza is the factory of the connector component.
package com.google.firebase.analytics.connector.internal;

import android.content.Context;

import components.ComponentContext;

public final class AnalyticsConnectorRegistrar {
    /** The connector's application context. */
    public final Context context;

    public AnalyticsConnectorRegistrar(Context context) {
        this.context = context;
    }

    /** Builds the connector on the Context that the component context provides. */
    public static Object zza(ComponentContext components) {
        return new AnalyticsConnectorRegistrar((Context) components.get(Context.class));
    }
}
