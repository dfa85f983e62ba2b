/*
 * Bundles the fields of one message (packageLength, head, ver, operation, seq and body) with
 * accessors and two constructors.
 */
package com.ixvitro.basketball.data.dto.chat;

public class MessageDTO {

    private int packageLength;
    /**
     * head and ver are shorts, so values above 32767 cannot be stored and int arguments need a
     * cast.
     */
    private short head;
    private short ver;
    private int operation;
    private int seq;
    private String body;

    public int getPackageLength() {
        return packageLength;
    }

    public void setPackageLength(int packageLength) {
        this.packageLength = packageLength;
    }

    public short getHead() {
        return head;
    }

    public void setHead(short head) {
        this.head = head;
    }

    public short getVer() {
        return ver;
    }

    public void setVer(short ver) {
        this.ver = ver;
    }

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Leaves every numeric field at zero and body null until the setters fill them.
     */
    public MessageDTO() {
    }

    /**
     * Copies each argument straight into its field; it does not check that packageLength agrees
     * with the length of body.
     */
    public MessageDTO(int packageLength, short head, short ver, int operation, int seq, String body) {
        this.packageLength = packageLength;
        this.head = head;
        this.ver = ver;
        this.operation = operation;
        this.seq = seq;
        this.body = body;
    }
}
