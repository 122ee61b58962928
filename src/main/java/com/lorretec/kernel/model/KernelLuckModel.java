/*
 * Describes one luck entry: its source, weight, position, id and size, a primary type with its app
 * id, a second ext-prefixed set of type fields, and three spare strings ext1 to ext3. All fields
 * are public with plain getters and setters. Ints start at -1 and strings start at "".
 */
package com.lorretec.kernel.model;

public class KernelLuckModel {
    /**
     * The -1 default lets callers tell a never-assigned luckSource, luckTypeId or extLuckTypeId
     * from a real 0.
     */
    public int luckSource = -1;
    /**
     * weight is kept as a string and never parsed here. A caller that needs a number must convert
     * it and handle both "" and non-numeric text.
     */
    public String weight = "";
    public String positionId = "";
    public String positionName = "";
    public String luckId = "";
    /**
     * luckSize is also stored as raw text with no format check.
     */
    public String luckSize = "";

    public int luckTypeId = -1;
    public String luckTypeName = "";
    public String luckAppId = "";

    /**
     * The ext-prefixed fields mirror luckTypeId, luckTypeName, luckId and luckAppId one for one
     * and are stored independently of them.
     */
    public int extLuckTypeId = -1;
    public String extLuckTypeName = "";
    public String extLuckId = "";
    public String extLuckAppId = "";

    /**
     * ext1 to ext3 have no meaning inside this class beyond being strings that start as "".
     */
    public String ext1 = "";
    public String ext2 = "";
    public String ext3 = "";

    public int getLuckSource() {
        return luckSource;
    }

    public void setLuckSource(int luckSource) {
        this.luckSource = luckSource;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getLuckId() {
        return luckId;
    }

    public void setLuckId(String luckId) {
        this.luckId = luckId;
    }

    public String getLuckSize() {
        return luckSize;
    }

    public void setLuckSize(String luckSize) {
        this.luckSize = luckSize;
    }

    public int getLuckTypeId() {
        return luckTypeId;
    }

    public void setLuckTypeId(int luckTypeId) {
        this.luckTypeId = luckTypeId;
    }

    public String getLuckTypeName() {
        return luckTypeName;
    }

    public void setLuckTypeName(String luckTypeName) {
        this.luckTypeName = luckTypeName;
    }

    public String getLuckAppId() {
        return luckAppId;
    }

    public void setLuckAppId(String luckAppId) {
        this.luckAppId = luckAppId;
    }


    public int getExtLuckTypeId() {
        return extLuckTypeId;
    }

    public void setExtLuckTypeId(int extLuckTypeId) {
        this.extLuckTypeId = extLuckTypeId;
    }

    public String getExtLuckTypeName() {
        return extLuckTypeName;
    }

    public void setExtLuckTypeName(String extLuckTypeName) {
        this.extLuckTypeName = extLuckTypeName;
    }

    public String getExtLuckId() {
        return extLuckId;
    }

    public void setExtLuckId(String extLuckId) {
        this.extLuckId = extLuckId;
    }

    public String getExtLuckAppId() {
        return extLuckAppId;
    }

    public void setExtLuckAppId(String extLuckAppId) {
        this.extLuckAppId = extLuckAppId;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }
}
