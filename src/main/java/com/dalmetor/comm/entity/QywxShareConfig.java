/*
 * Holds four String settings, filled either through the no-arg constructor followed by the
 * setters, or in one step through the four-argument constructor.
 */
package com.dalmetor.comm.entity;

public class QywxShareConfig {
    private String corpId;
    private String selfSecret;
    private String agentId;
    private String schemaStr;

    /**
     * Leaves all four fields null until the setters run.
     */
    public QywxShareConfig() {
    }

    public String getAgentId() {
        return agentId;
    }

    public String getCorpId() {
        return corpId;
    }

    public String getSchemaStr() {
        return schemaStr;
    }

    public String getSelfSecret() {
        return selfSecret;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public void setSchemaStr(String schemaStr) {
        this.schemaStr = schemaStr;
    }

    public void setSelfSecret(String selfSecret) {
        this.selfSecret = selfSecret;
    }

    /**
     * Arguments map in order to corpId, selfSecret, agentId and schemaStr; all are Strings, so
     * swapping two of them at a call site still compiles.
     */
    public QywxShareConfig(String corpId, String selfSecret, String agentId, String schemaStr) {
        this.corpId = corpId;
        this.selfSecret = selfSecret;
        this.agentId = agentId;
        this.schemaStr = schemaStr;
    }
}
