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
                ServiceContext serviceContext = owner;
                // The controller must be started before its database field is read.
                serviceContext.controller.ensureStarted();
                UploadController controller = serviceContext.controller;

                MeasurementDatabaseHelper database = controller.database;
                UploadController.checkDatabase(database);

                String str1 = first;
                String str2 = second;
                String str3 = third;
                return database.findEntries(str1, str2, str3);
            }
            case 1: {
                ServiceContext serviceContext = owner;
                serviceContext.controller.ensureStarted();
                MeasurementDatabaseHelper database = serviceContext.controller.database;
                UploadController.checkDatabase(database);
                String str1 = first;
                String str2 = second;
                String str3 = third;
                return database.findEntries(str1, str2, str3);
            }
            case 2: {
                ServiceContext serviceContext = owner;
                serviceContext.controller.ensureStarted();
                UploadController controller = serviceContext.controller;

                MeasurementDatabaseHelper database = controller.database;
                UploadController.checkDatabase(database);

                String str1 = first;
                String str2 = second;
                String str3 = third;
                return database.findRecords(str1, str2, str3);
            }
            default: {
                ServiceContext serviceContext = owner;
                serviceContext.controller.ensureStarted();
                MeasurementDatabaseHelper database = serviceContext.controller.database;
                UploadController.checkDatabase(database);

                String str1 = first;
                String str2 = second;
                String str3 = third;
                return database.findRecords(str1, str2, str3);
            }
        }
    }
}
