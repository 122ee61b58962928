/*
 * Plain holder of four string settings, each starting as "", so the getters return non-null until
 * a setter stores null.
 */
package com.lorretec.kernel.model;

public class KernelSceneModel {
    public String tab="";
    public String onoff="";
    public String dataType="";
    public String valueStr="";


    public String getDataType() {
        return dataType;
    }

    public String getOnoff() {
        return onoff;
    }

    public String getTab() {
        return tab;
    }

    public String getValueStr() {
        return valueStr;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setOnoff(String onoff) {
        this.onoff = onoff;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public void setValueStr(String valueStr) {
        this.valueStr = valueStr;
    }
}
