package com.meldevan.justquit.models;

/**
 * A reason to stay smoke free: a title with any of a voice recording, an image, a comment and a
 * contact.
 */
public class Reason {

    private int id;
    private String title;
    private String recordingPath;
    private String imagePath;
    private String comment;
    private String contactName;
    private int contactId;
    private String contactLookUpKey;
    private long dateAdded;

    public Reason() {}

    /**
     * Tells which optional fields are set, in the order recording, image, comment, contact.
     */
    public boolean[] getReasonFieldsInUse() {
        return new boolean[] {isSet(recordingPath), isSet(imagePath), isSet(comment),
                isSet(contactLookUpKey)};
    }

    private static boolean isSet(String field) {
        return field != null && !field.equals("");
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRecordingPath() {
        return recordingPath;
    }

    public void setRecordingPath(String recordingPath) {
        this.recordingPath = recordingPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public int getContactId() {
        return contactId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public String getContactLookUpKey() {
        return contactLookUpKey;
    }

    public void setContactLookUpKey(String contactLookUpKey) {
        this.contactLookUpKey = contactLookUpKey;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }
}
