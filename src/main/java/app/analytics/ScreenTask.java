/*
 * Runs one of three screen updates chosen by kind. Kind 0 records the latest class name and screen
 * event on the owning service's controller. Kind 1 passes the values to
 * ScreenEventHandler.handleEvent. Any other kind, set by the second constructor, turns a screen
 * bundle into screen_view parameters for ResettableState.updateScreen. The fields are typed Object
 * so one class can carry each kind's values, and run casts them back.
 */
package app.analytics;

import android.os.Bundle;

import java.util.Objects;

public final class ScreenTask implements Runnable
{
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final long timestamp;
    public final Object owner;

    /**
     * For kind 0 first holds the activity name and second the class name.
     */
    public ScreenTask(Object owner, String first, String second, Object third, long timestamp, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.timestamp = timestamp;
        this.owner = owner;
    }
    /**
     * Sets kind to 2 and rejects a null owner; note that run removes keys from the bundle itself.
     */
    public ScreenTask(ResettableState owner, Bundle bundle, ScreenEvent currentScreen, ScreenEvent previousScreen, long timestamp) {
        this.kind = 2;
        this.first = bundle;
        this.second = currentScreen;
        this.third = previousScreen;
        this.timestamp = timestamp;
        this.owner = Objects.requireNonNull(owner);
    }

    @Override
    public final void run()
    {
        switch (kind) {
            case 0: {
                ServiceContext serviceContext = (ServiceContext) owner;

                String className = (String) second;
                String activityName = (String) first;

                // With no activity name, the stored class name is replaced only when none is
                // recorded or it already matches, and then the stored screen event is cleared.
                if (activityName == null) {
                    UploadController controller = serviceContext.controller;
                    controller.getExecutor().checkOnWorkerThread();

                    String lastClassName = controller.lastClassName;
                    if (lastClassName == null || lastClassName.equals(className)) {
                        controller.lastClassName = className;
                        controller.lastScreenEvent = null;
                    }
                } else {
                    String activityId = (String) third;
                    ScreenEvent event = new ScreenEvent(activityId, activityName, timestamp);

                    UploadController controller = serviceContext.controller;
                    controller.getExecutor().checkOnWorkerThread();

                    String lastClassName = controller.lastClassName;
                    if (lastClassName != null) {
                        //noinspection ResultOfMethodCallIgnored
                        lastClassName.equals(className);
                    }
                    // With an activity name, the class name and a new ScreenEvent built from
                    // third, first and timestamp replace the stored ones whatever was there
                    // before.
                    controller.lastClassName = className;
                    controller.lastScreenEvent = event;
                }
                break;
            }
            case 1: {
                ScreenEventHandler screenEventHandler = (ScreenEventHandler) owner;

                String className = (String) first;
                String activityName = (String) second;

                screenEventHandler.handleEvent(timestamp, third, className, activityName);
                break;
            }
            default: {
                ResettableState resettable = (ResettableState) owner;

                Bundle screenState = (Bundle) first;
                ScreenEvent currentScreen = (ScreenEvent) second;
                ScreenEvent previousScreen = (ScreenEvent) third;

                resettable.getClass();

                // Drop the screen keys before the event parameters are built.
                screenState.remove("screen_name");
                screenState.remove("screen_class");
                AppMeasurement appMeasurement = resettable.measurement;

                EventBuilder eventBuilder = appMeasurement.eventBuilder;
                AppMeasurement.checkInitialized(eventBuilder);

                // What remains of the bundle after the two removals becomes the screen_view
                // parameters, which updateScreen gets together with both screens, the timestamp
                // and true.
                Bundle eventData = eventBuilder.buildParams("screen_view", screenState, null, false);

                resettable.updateScreen(currentScreen, previousScreen, timestamp, true, eventData);
                break;
            }
        }
    }
}
