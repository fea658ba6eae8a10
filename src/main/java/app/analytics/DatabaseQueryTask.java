package app.analytics;

import java.util.concurrent.Callable;

/**
 * Each kind starts the controller, checks the database and passes the three strings on unchanged;
 * kinds 0 and 1 both run findEntries, and 2 and any other kind run findRecords.
 */
public final class DatabaseQueryTask implements Callable
{
    public final int kind;
    public final String first;
    public final String second;
    public final String third;
    public final ServiceContext owner;

    public DatabaseQueryTask(ServiceContext owner, String first, String second, String third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.owner = owner;
    }

    @Override
    public final Object call()
    {
        switch (kind) {
            case 0: {
                // The controller must be started before its database field is read.
                owner.controller.ensureStarted();

                MeasurementDatabaseHelper database = owner.controller.database;
                UploadController.checkDatabase(database);

                return database.findEntries(first, second, third);
            }
            case 1: {
                owner.controller.ensureStarted();
                MeasurementDatabaseHelper database = owner.controller.database;
                UploadController.checkDatabase(database);
                return database.findEntries(first, second, third);
            }
            case 2: {
                owner.controller.ensureStarted();

                MeasurementDatabaseHelper database = owner.controller.database;
                UploadController.checkDatabase(database);

                return database.findRecords(first, second, third);
            }
            default: {
                owner.controller.ensureStarted();
                MeasurementDatabaseHelper database = owner.controller.database;
                UploadController.checkDatabase(database);

                return database.findRecords(first, second, third);
            }
        }
    }
}
