// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Settings of a replicator. This stand-in only pulls. */
public abstract class AbstractReplicatorConfiguration {
    public enum ReplicatorType { PULL }

    private final Database database;
    private final Endpoint target;
    private boolean continuous;
    private ReplicatorType replicatorType = ReplicatorType.PULL;
    private List<String> channels;
    private List<String> documentIDs;
    private Authenticator authenticator;

    AbstractReplicatorConfiguration(Database database, Endpoint target) {
        if (database == null || target == null) throw new IllegalArgumentException("database and target are required");
        this.database = database;
        this.target = target;
    }

    Database getDatabase() {
        return database;
    }

    Endpoint getTarget() {
        return target;
    }

    public boolean isContinuous() {
        return continuous;
    }

    public void setContinuous(boolean continuous) {
        this.continuous = continuous;
    }

    public ReplicatorType getReplicatorType() {
        return replicatorType;
    }

    public void setReplicatorType(ReplicatorType replicatorType) {
        this.replicatorType = replicatorType;
    }

    /** Channels to pull from; null means all the user may read. */
    public List<String> getChannels() {
        return channels;
    }

    public void setChannels(List<String> channels) {
        this.channels = (channels == null) ? null : Collections.unmodifiableList(new ArrayList<>(channels));
    }

    /** Only these documents are pulled; null means no restriction. */
    public List<String> getDocumentIDs() {
        return documentIDs;
    }

    public void setDocumentIDs(List<String> documentIDs) {
        this.documentIDs = (documentIDs == null) ? null : Collections.unmodifiableList(new ArrayList<>(documentIDs));
    }

    public Authenticator getAuthenticator() {
        return authenticator;
    }

    public void setAuthenticator(Authenticator authenticator) {
        this.authenticator = authenticator;
    }
}
