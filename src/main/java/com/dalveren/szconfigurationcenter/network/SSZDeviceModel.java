package com.dalveren.szconfigurationcenter.network;

/** One blacklist entry: a manufacturer and a model, either may be "ALL". */
public class SSZDeviceModel {
    private String man;
    private String model;

    public String getMan() {
        return man;
    }

    public void setMan(String man) {
        this.man = man;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
