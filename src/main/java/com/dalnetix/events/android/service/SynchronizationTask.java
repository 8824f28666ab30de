/*
 * Works through the synchronization queue off the main thread for SynchronizationService.
 * doInBackground reads every queued row and hands each one to the service method that its method
 * string selects. onPostExecute then stops the service.
 */
package com.dalnetix.events.android.service;

import android.os.AsyncTask;

import java.sql.SQLException;
import java.util.List;

class SynchronizationTask extends AsyncTask<Void, Void, Void> {

    final SynchronizationService service;

    SynchronizationTask(SynchronizationService service) {
        this.service = service;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            List<SynchronizationObject> objectList = null;
            try {
                objectList = service.getDataManager().getDbHelper().getSynchronizationObjectDao().queryForAll();
                if (objectList != null && objectList.size() > 0) {
                    for (SynchronizationObject synchronizationObject : objectList) {
                        // Rows are handled in the order queryForAll returns them. A method string
                        // that matches none of these branches is skipped, and its row stays
                        // queued.
                        if (synchronizationObject.getMethod().equals("?type=205") || synchronizationObject.getMethod().equals("?type=202")) {
                            service.sendSynchronization(synchronizationObject);
                        } else if (synchronizationObject.getMethod().equals("?type=204")) {
                            service.sendSynchronization(synchronizationObject);
                        } else if (synchronizationObject.getMethod().equals("?type=200")) {
                            // syncNewAttendee renumbers attendeeId only in the database, so later
                            // rows already loaded in this list keep the old id. Their attendee
                            // lookup then finds nothing, and they wait for the next run.
                            service.syncNewAttendee(synchronizationObject);
                        } else if (synchronizationObject.getMethod().equals("?type=201")) {
                            service.syncAttendeeUpdate(synchronizationObject);
                        } else if (synchronizationObject.getMethod().equals("?type=203")) {
                            service.syncAttendeeUpdate(synchronizationObject);
                        }
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return null;

    }

    @Override
    protected void onPostExecute(Void result) {
        finishSynchronization(result);
    }

    protected void finishSynchronization(Void result) {
        super.onPostExecute(result);
        // stopSelf without a start id stops the service even if another start arrived while this
        // task ran.
        service.stopSelf();
    }
}
