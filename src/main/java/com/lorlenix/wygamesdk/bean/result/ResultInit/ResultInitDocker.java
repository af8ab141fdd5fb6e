/*
 * Holds five string values for a docker element: a status, a bangs value and three image values,
 * one plain and one each for left and right. It has no logic, and each value reads back as last
 * set, or null.
 */
package com.lorlenix.wygamesdk.bean.result.ResultInit;

public class ResultInitDocker {

    private String status;
    private String bangs;
    private String image;
    private String left_image;
    private String right_image;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBangs() {
        return bangs;
    }

    public void setBangs(String bangs) {
        this.bangs = bangs;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLeft_image() {
        return left_image;
    }

    public void setLeft_image(String left_image) {
        this.left_image = left_image;
    }

    public String getRight_image() {
        return right_image;
    }

    public void setRight_image(String right_image) {
        this.right_image = right_image;
    }
}
