/*
 * Reply carrying one scan-world video's details in mainMessageBean.
 */
package com.lormeren.xingka.api.model;

public class ScanWorldInfoRepo extends XKRepo {
    private VideoInfo mainMessageBean;

    public VideoInfo getMainMessageBean() {
        return mainMessageBean;
    }
}
