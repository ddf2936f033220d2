/*
 * Reads and writes one record of fields kept in a named MIDP store. open(false) copies record 1
 * into an input stream. open(true) collects written fields in memory, and close() stores them as
 * record 1. Fields must be read back in the order and types they were written. Each read or write
 * stream exists only from a successful open until close.
 */
package Core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One record (id 1) of a MIDP record store, read or written field by field.
 */
public final class RecordStore {
    private final String name;
    private javax.microedition.rms.RecordStore store;
    private DataInputStream input;
    private ByteArrayOutputStream buffer;
    private DataOutputStream output;

    public RecordStore(final String name) {
        this.name = name;
    }

    /**
     * Opens the record for reading (false when there is none) or starts a new one for writing. A
     * handle left open by an earlier read is dropped first.
     */
    public boolean open(final boolean forWrite) {
        this.closeStore();
        this.input = null;
        this.output = null;
        try {
            // Opening for read does not create the store, so a missing store throws and open
            // returns false; opening for write creates it.
            this.store = javax.microedition.rms.RecordStore.openRecordStore(this.name, forWrite);
            if (forWrite) {
                this.buffer = new ByteArrayOutputStream();
                this.output = new DataOutputStream(this.buffer);
            }
            else {
                // getRecord(1) throws when the store holds no record 1, for example a store
                // created but never written, so open(false) then returns false.
                this.input = new DataInputStream(new ByteArrayInputStream(this.store.getRecord(1)));
            }
            return true;
        }
        catch (Exception ex) {
            // A failed open closes the handle it just took, so no store stays open.
            this.closeStore();
            return false;
        }
    }

    public boolean readBoolean() {
        try {
            // Only valid after open(false) returned true; otherwise input is null.
            return this.input.readBoolean();
        }
        catch (IOException ex) {
            // A record shorter than the fields asked for ends in an EOFException, so each missing
            // field reads as false, 0 or "".
            return false;
        }
    }

    public int readInt() {
        try {
            return this.input.readInt();
        }
        catch (IOException ex) {
            return 0;
        }
    }

    public String readUTF() {
        try {
            return this.input.readUTF();
        }
        catch (IOException ex) {
            return "";
        }
    }

    /**
     * Writes go to a memory buffer; nothing reaches the store until close.
     */
    public void writeBoolean(final boolean value) {
        try {
            this.output.writeBoolean(value);
        }
        catch (IOException ex) {
        }
    }

    public void writeInt(final int value) {
        try {
            this.output.writeInt(value);
        }
        catch (IOException ex) {
        }
    }

    public void writeUTF(final String value) {
        try {
            this.output.writeUTF(value);
        }
        catch (IOException ex) {
        }
    }

    /**
     * Stores what was written since open(true), then closes the store. After a read it only
     * closes.
     */
    public void close() {
        if (this.output != null && this.store != null) {
            try {
                final byte[] data = this.buffer.toByteArray();
                // addRecord on an empty store creates id 1, since MIDP numbers records from 1.
                // That is the id open(false) reads and setRecord replaces here.
                if (this.store.getNumRecords() > 0) {
                    this.store.setRecord(1, data, 0, data.length);
                }
                else {
                    this.store.addRecord(data, 0, data.length);
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Both streams are cleared, so a second close writes nothing and reads need a new open.
        this.output = null;
        this.input = null;
        this.closeStore();
    }

    private void closeStore() {
        if (this.store != null) {
            try {
                this.store.closeRecordStore();
            }
            catch (Exception ex) {
            }
            this.store = null;
        }
    }
}
