/*
 * A single mutable holder whose fields change meaning with kind, which each constructor chooses: a
 * lazily loaded string preference (0), database connection info (1), a topic with a callback (2),
 * a name plus a linked list of key-value nodes that toString renders (3), a list of state entries
 * toggled by setAllEnabled (4 and other values besides 5), and a Custom Tabs VIEW intent builder
 * (5). Each method casts the fields to the types of one kind, so it only applies to the kind whose
 * constructor set them.
 */
package app.analytics;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;

import app.browser.IntentLaunch;
import app.callbacks.TopicCallback;
import app.compat.ActivityOptionsHelper;
import app.database.DatabaseId;
import app.database.Topic;
import app.holders.ObserverHolder;
import app.keys.DatabaseKey;
import app.platform.BackgroundInteraction;
import app.refresh.Invalidatable;
import app.scheme.CustomScheme;
import app.state.StateEntry;
import app.tasks.ValueNode;
import app.values.NullableValueNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FlexibleHolder {
    /**
     * Every constructor sets this. Only toString reads it: kinds 1 and 3 get a custom format and
     * all others use Object.toString.
     */
    public int kind;
    /**
     * PreferenceStore | DatabaseId | CustomScheme | ValueNode | DatabaseKey | ActivityOptions
     */
    public Object holder;
    /**
     * String | Topic | Intent | ArrayList
     */
    public final Object data;
    /**
     * String | TopicCallback | ValueNode | AndroidHelper | CopyOnWriteArrayList
     */
    public Object extra;
    /**
     * Its meaning depends on kind: loaded marker for 0, forListens for 1, isDebugBuild for 2,
     * omit-nulls switch for 3, enable-instant-apps for 5, and the last setAllEnabled value for
     * list kinds.
     */
    public boolean flag;


    /**
     * Kind 0 keeps the store in holder and the key in data. extra caches the loaded string once
     * get sets flag.
     */
    public FlexibleHolder(PreferenceStore store, String key) {
        kind = 0;
        this.holder = store;
        com.google.android.gms.common.internal.I_2.e(key);
        this.data = key;
        this.flag = false;
    }

    public FlexibleHolder(DatabaseId databaseId, String databaseName, String host, boolean forListens) {
        kind = 1;
        this.holder = databaseId;
        this.data = databaseName;
        this.extra = host;
        this.flag = forListens;
    }


    public FlexibleHolder(Topic topic, TopicCallback callback, CustomScheme cachedCustomScheme, boolean isDebugBuild) {
        kind = 2;
        this.data = topic;
        this.extra = callback;
        this.holder = cachedCustomScheme;
        this.flag = isDebugBuild;
    }

    /**
     * For kind 3, a sentinel head node is stored both in extra, as the list start, and in holder,
     * as the current tail. The head itself is never printed.
     */
    public FlexibleHolder(String type) {
        this.kind = 3;
        this.extra = (new ValueNode(19, false));
        this.holder = this.extra;
        this.data = type;
        this.flag = false;
    }


    public FlexibleHolder(DatabaseKey databaseKey) {
        // Delegates to the list branch of the int constructor, which sets data to an empty
        // ArrayList and extra to a CopyOnWriteArrayList, and then replaces holder.
        this(4);
        kind = 4;
        holder = databaseKey;
    }


    /**
     * Kind 5 prepares a VIEW intent with instant apps enabled. Every other value builds the empty
     * list layout. Both branches leave holder null.
     */
    public FlexibleHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 5: {
                this.data = new Intent("android.intent.action.VIEW");
                this.extra = new AndroidHelper(25);
                this.flag = true;
                break;
            }
            default: {
                this.data = new ArrayList();
                this.flag = false;
                this.extra = new CopyOnWriteArrayList();
                break;
            }
        }
    }


    /**
     * Appends after the current tail and advances holder, which keeps insertion order. This only
     * works for kind 3, where holder starts as the head node.
     */
    public final void addNode(Object val, String type) {
        ValueNode node = new ValueNode(19, false);
        ((ValueNode) this.holder).next = node;
        this.holder = node;
        node.value = val;
        node.name = type;
    }

    /**
     * The value is stored as text through putString, so putLong("count", 5) prints as count=5.
     */
    public final void putLong(String key, long value) {
        putString(key, String.valueOf(value));
    }

    public final void putBoolean(String key, boolean value) {
        putString(key, String.valueOf(value));
    }

    public final void putString(String key, String value) {
        // The NullableValueNode subtype makes toString print this entry even when its value is
        // null and omitting nulls is on.
        ValueNode node = new NullableValueNode(19, false);
        ((ValueNode) this.holder).next = node;
        this.holder = node;
        node.value = value;
        node.name = key;
    }

    /**
     * Fills the kind-5 intent in place, so repeated calls reuse the same Intent and
     * ActivityOptions. The returned options bundle is null when holder was never filled, which
     * happens below API 34.
     */
    public IntentLaunch buildCustomTabsIntent() {
        Intent intent = (Intent) this.data;
        // An existing session extra is kept. Otherwise a null binder under the session key still
        // marks the intent as a Custom Tabs launch without a session.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {


            Bundle sessionExtras = new Bundle();
            sessionExtras.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(sessionExtras);
        }

        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", this.flag);
        ((AndroidHelper) this.extra).getClass();

        Bundle extras = new Bundle();
        intent.putExtras(extras);
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
        int apiVersion = Build.VERSION.SDK_INT;

        // The first adjusted default locale supplies the Accept-Language value, for example en-US.
        // If the list is empty the value is null and no header is added.
        LocaleList localeList = LocaleList.getAdjustedDefault();
        String acceptLanguage = (localeList.size() > 0) ? localeList.get(0).toLanguageTag() : null;

        if (!TextUtils.isEmpty(acceptLanguage)) {
            Bundle headers;
            if (intent.hasExtra("com.android.browser.headers")) {
                headers = intent.getBundleExtra("com.android.browser.headers");
            } else {
                headers = new Bundle();
            }

            // An Accept-Language already present in an existing headers bundle wins over the
            // locale default.
            if (!headers.containsKey("Accept-Language")) {
                headers.putString("Accept-Language", acceptLanguage);
                intent.putExtra("com.android.browser.headers", headers);
            }
        }

        if (apiVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (holder == null) {
                holder = ActivityOptions.makeBasic();
            }

            ActivityOptionsHelper.configure((ActivityOptions) holder);
        }

        if (apiVersion >= 36) {
            if (holder == null) {
                holder = ActivityOptions.makeBasic();
            }

            // Background interaction stays allowed unless the intent carries the disable extra set
            // to true.
            boolean interactionAllowed = !intent.getBooleanExtra("androidx.browser.customtabs.extra.DISABLE_BACKGROUND_INTERACTION", false);
            BackgroundInteraction.setBackgroundInteraction((ActivityOptions) holder, interactionAllowed);
        }

        ActivityOptions options = (ActivityOptions) holder;
        Bundle optionsBundle = options != null ? options.toBundle() : null;

        return new IntentLaunch(26, intent, optionsBundle);
    }

    /**
     * Stores enabled in flag and sets each StateEntry's enabled to available AND enabled. Only
     * entries that actually change invalidate their observer's target, and an entry with available
     * false stays off even when enabled is true.
     */
    public final void setAllEnabled(boolean enabled) {
        flag = enabled;
        ArrayList entries = (ArrayList) data;
        int count = entries.size();

        for (int i = 0; i < count; ++i) {
            StateEntry entry;
            entry = (StateEntry) entries.get(i);
            boolean active;
            if (entry.available && enabled) {
                active = true;
            } else {
                active = false;
            }

            if (entry.enabled != active) {
                entry.enabled = active;
                ObserverHolder observer = entry.observer;
                if (observer != null) {
                    Invalidatable target = (Invalidatable) observer.target;
                    if (target != null) {
                        target.invalidate();
                    }
                }
            }
        }

    }

    /**
     * The first call reads the key with a null default and caches the result in extra. Later calls
     * return the cache without touching storage.
     */
    public String get() {
        if (!flag) {
            flag = true;
            PreferenceStore store = (PreferenceStore) holder;
            String key = (String) data;
            extra = store.getPreferences().getString(key, null);
        }
        return (String) extra;
    }

    public final void set(String value) {
        SharedPreferences.Editor editor = ((PreferenceStore) holder).getPreferences().edit();
        editor.putString((String) data, value);
        editor.apply();
        // Updates the cache without setting flag, so a later get before any load still
        // rereads storage.
        extra = value;
    }

    public String toString() {
        switch (kind) {
            // Produces DatabaseInfo(databaseId:<id> host:<host>), using DatabaseId's own toString
            // for the id.
            case 1: {
                StringBuilder builder = new StringBuilder();
                String prefix = "DatabaseInfo(databaseId:" + ((DatabaseId) holder) + " host:";
                builder.append(prefix);
                String host = (String) this.extra;

                builder.append(host).append(")");

                String result = builder.toString();

                return result;
            }
            case 3: {
                boolean omitNulls = this.flag;
                StringBuilder builder = new StringBuilder(32);
                builder.append((String) this.data);
                builder.append('{');

                String separator = "";
                // Starts after the sentinel head, which carries no entry.
                ValueNode node = (ValueNode) ((ValueNode) this.extra).next;

                while (node != null) {
                    Object val = node.value;
                    // An entry is skipped only when omitNulls is on, its value is null and the
                    // node is a plain ValueNode.
                    if ((node instanceof NullableValueNode) || val != null || !omitNulls) {
                        builder.append(separator);
                        String type = (String) node.name;
                        if (type != null) {
                            builder.append(type);
                            builder.append('=');
                        }

                        // Wrapping the array lets deepToString format nested contents. For
                        // int[]{1, 2} it yields [[1, 2]], and dropping the outer brackets appends
                        // [1, 2].
                        if (val != null && val.getClass().isArray()) {
                            String arrayText = Arrays.deepToString(new Object[]{val});
                            builder.append(arrayText, 1, arrayText.length() - 1);
                        } else {
                            builder.append(val);
                        }

                        // The separator becomes a comma only after the first printed entry, giving
                        // Type{a=1, b=true}.
                        separator = ", ";
                    }

                    node = (ValueNode) node.next;
                }
                builder.append('}');

                String ret = builder.toString();
                return ret;
            }
        }

        return super.toString();
    }
}
