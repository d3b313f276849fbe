package com.welvenix.ninefindblindbox.mvp.model;

/**
 * One tracking entry of an order, as the reply's Traces name its fields.
 */
public class ViewLogisticsModel {
    private String AcceptTime;
    private String AcceptStation;

    public String getAcceptTime() {
        return AcceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        AcceptTime = acceptTime;
    }

    public String getAcceptStation() {
        return AcceptStation;
    }

    public void setAcceptStation(String acceptStation) {
        AcceptStation = acceptStation;
    }
}
