/*
 * Holds marker settings: a total switch, several id strings and an agency channel, starting at 0
 * and "".
 */
package com.lorretec.kernel.model;

public class KernelMarkerModel {

    public int totalSwitch = 0;

    //AID
    public String aid = "";

    public String aidReportChannel = "";

    /**
     * advId and caId have getters but no setters, so they can be written only through their public
     * fields.
     */
    public String advId = "";

    public String caId = "";

    public String cid = "";

    //代理渠道
    public String agency = "";

    public String getAdvId() {
        return advId;
    }

    public int getTotalSwitch() {
        return totalSwitch;
    }

    public void setTotalSwitch(int totalSwitch) {
        this.totalSwitch = totalSwitch;
    }

    public String getCaId() {
        return caId;
    }

    /**
     * getcId reads the cid field. Like advId and caId, cid has no setter.
     */
    public String getcId() {
        return cid;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getAgency() {
        return agency;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    public String getAidReportChannel() {
        return aidReportChannel;
    }

    public void setAidReportChannel(String aidReportChannel) {
        this.aidReportChannel = aidReportChannel;
    }
}
