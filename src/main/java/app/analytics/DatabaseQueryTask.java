/*
 * Callable that runs one lookup against the owner's measurement database, always with the stored
 * appId, origin and name, and returns the result to whoever submitted it.
 */
package app.analytics;

import java.util.concurrent.Callable;

public final class DatabaseQueryTask implements Callable
{
    public final int kind;
    public final String appId;
    public final String origin;
    public final String name;
    public final ServiceContext owner;

    public DatabaseQueryTask(ServiceContext owner, String appId, String origin, String name, int kind) {
        this.kind = kind;
        this.appId = appId;
        this.origin = origin;
        this.name = name;
        this.owner = owner;
    }

    @Override
    public final Object call()
    {
        // Kinds 0 and 1 call findEntries and every other kind calls findRecords. Each branch first
        // runs ensureStarted and checkDatabase, so the database is checked before it is used.
        switch (kind) {
            case 0: {
                owner.controller.ensureStarted();

                MeasurementDatabaseHelper database = owner.controller.database;
                UploadController.checkDatabase(database);

                return database.findEntries(appId, origin, name);
            }
            case 1: {
                owner.controller.ensureStarted();
                MeasurementDatabaseHelper database = owner.controller.database;
                UploadController.checkDatabase(database);
                return database.findEntries(appId, origin, name);
            }
            case 2: {
                owner.controller.ensureStarted();

                MeasurementDatabaseHelper database = owner.controller.database;
                UploadController.checkDatabase(database);

                return database.findRecords(appId, origin, name);
            }
            default: {
                owner.controller.ensureStarted();
                MeasurementDatabaseHelper database = owner.controller.database;
                UploadController.checkDatabase(database);

                return database.findRecords(appId, origin, name);
            }
        }
    }
}
