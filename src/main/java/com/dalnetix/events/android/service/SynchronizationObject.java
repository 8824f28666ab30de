/*
 * One queued server request, stored as a row by ORMLite. It keeps the JSON body, the local
 * attendee it concerns, and the method string, which both selects the handler in
 * SynchronizationTask and is passed to HttpClient.executeMultiPartPost. SynchronizationService
 * deletes the row once the server accepts the request.
 */
package com.dalnetix.events.android.service;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class SynchronizationObject implements Serializable {
    private static final long serialVersionUID = -4961575092008566849L;

    /**
     * ORMLite assigns this id on insert, so new objects leave it unset.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String synchronizationJson;

    @DatabaseField
    private String method;

    @DatabaseField
    private int attendeeId;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSynchronizationJson() {
        return synchronizationJson;
    }

    public void setSynchronizationJson(String synchronizationJson) {
        this.synchronizationJson = synchronizationJson;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getAttendeeId() {
        return attendeeId;
    }

    public void setAttendeeId(int attendeeId) {
        this.attendeeId = attendeeId;
    }
}
