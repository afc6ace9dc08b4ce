/*
 * Describes one network printer entry as a Serializable bean with getters and setters, so a whole
 * entry can be passed along as one value.
 */
package com.velnora.lewaimai.shop.bean;

import java.io.Serializable;

/** One network printer: its name, IP address, paper width, id and the list it belongs to. */
public class IPListInfo implements Serializable {
    private String name;
    private String address;
    private String printType;
    /**
     * An int, unlike the other fields, and 0 until setId is called.
     */
    private int id;
    private String source;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPrintType() {
        return printType;
    }

    public void setPrintType(String printType) {
        this.printType = printType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
