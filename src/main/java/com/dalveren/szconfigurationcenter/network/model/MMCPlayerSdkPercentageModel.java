/*
 * Stores player SDK percentage settings keyed first by version string and then by biz number, and
 * answers lookups of the tx, sp and mmc percentages. addSdkPercentageModel creates the inner map
 * for a version on first use. Each getter falls back to the biz 0 entry when the requested biz has
 * none, and returns 0 when the version or both entries are missing. clear, removeVersionModel,
 * size and toString all work over the same two-level HashMap, which has no synchronization.
 */
package com.dalveren.szconfigurationcenter.network.model;

import java.util.HashMap;

public class MMCPlayerSdkPercentageModel {


    /**
     * The inner key is the biz argument given to addSdkPercentageModel, not the model's own biz
     * field, so the two can differ.
     */
    private HashMap<String, HashMap<Integer, SDKPercentageModel>> mVersionPercentageModelMap = new HashMap<>();

    /**
     * Holds the values for one version/biz pair. getTxPercentage2 is the getter for txPercentage
     * and is what the outer class calls from getTxPercentage and toString.
     */
    public static class SDKPercentageModel {

        private String version = "1.0";
        private int biz = 0;
        private int txPercentage = 0;
        private int spPercentage = 0;
        private int mmcPercentage = 0;

        public int getBiz() {
            return biz;
        }

        public int getMmcPercentage() {
            return mmcPercentage;
        }

        public int getSpPercentage() {
            return spPercentage;
        }

        public int getTxPercentage2() {
            return txPercentage;
        }

        public void setBiz(int biz) {
            this.biz = biz;
        }

        public void setMmcPercentage(int mmcPercentage) {
            this.mmcPercentage = mmcPercentage;
        }

        public void setSpPercentage(int spPercentage) {
            this.spPercentage = spPercentage;
        }

        public void setTxPercentage(int txPercentage) {
            this.txPercentage = txPercentage;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    public final static String DEFAULT_VERSION = "1.1";
    public final static int PLAYER_TYPE_TX = 0;
    public final static int PLAYER_TYPE_SP = 1;
    public final static int PLAYER_TYPE_MMC = 2;

    /**
     * Replaces any earlier model stored for the same version and biz. A null version is accepted,
     * since HashMap allows a null key.
     */
    public void addSdkPercentageModel(String version, int biz, SDKPercentageModel model) {
        HashMap<Integer, SDKPercentageModel> bizModelHashMap = mVersionPercentageModelMap.get(version);
        if (bizModelHashMap == null) {
            bizModelHashMap = new HashMap<>();
            mVersionPercentageModelMap.put(version, bizModelHashMap);
        }
        bizModelHashMap.put(biz, model);
    }

    public void clear(){
        mVersionPercentageModelMap.clear();
    }

    /**
     * Example: with version 1.1 holding biz 0 (mmc 30) and biz 2 (mmc 80), biz 2 gives 80 and biz
     * 5 falls back to 30. Version 1.0 gives 0.
     */
    public int getMMCPercentage(String version, int biz) {
        HashMap<Integer, SDKPercentageModel> bizModelHashMap = mVersionPercentageModelMap.get(version);
        if (bizModelHashMap != null) {
            SDKPercentageModel model = bizModelHashMap.get(biz);
            if(model == null){
                model = bizModelHashMap.get(0);
            }
            if (model != null) {
                return model.getMmcPercentage();
            }
        }
        return 0;
    }

    /**
     * Same version lookup and biz 0 fallback as getMMCPercentage, returning the sp value instead.
     */
    public int getSPPercentage(String version, int biz) {
        HashMap<Integer, SDKPercentageModel> bizModelHashMap = mVersionPercentageModelMap.get(version);
        if (bizModelHashMap != null) {
            SDKPercentageModel model = bizModelHashMap.get(biz);
            if(model == null){
                model = bizModelHashMap.get(0);
            }
            if (model != null) {
                return model.getSpPercentage();
            }
        }
        return 0;
    }

    /**
     * Same lookup again, returning the tx value. A result of 0 cannot tell an absent model from a
     * configured 0.
     */
    public int getTxPercentage(String version, int biz) {
        HashMap<Integer, SDKPercentageModel> bizModelHashMap = mVersionPercentageModelMap.get(version);
        if (bizModelHashMap != null) {
            SDKPercentageModel model = bizModelHashMap.get(biz);
            if(model == null){
                model = bizModelHashMap.get(0);
            }
            if (model != null) {
                return model.getTxPercentage2();
            }
        }
        return 0;
    }


    /**
     * Returns the removed biz map, or null when nothing was stored under that version.
     */
    public HashMap<Integer, SDKPercentageModel> removeVersionModel(String version){
       return mVersionPercentageModelMap.remove(version);
    }

    /**
     * Counts biz entries across all versions, not versions: two versions holding three and one biz
     * entries give 4.
     */
    public int size(){
        int size = 0;
        for(String version:mVersionPercentageModelMap.keySet()){
            HashMap<Integer, SDKPercentageModel> bizModelHashMap = mVersionPercentageModelMap.get(version);
            if(bizModelHashMap != null){
                size+= bizModelHashMap.size();
            }
        }
        return size;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        for(String version:mVersionPercentageModelMap.keySet()){
            HashMap<Integer, SDKPercentageModel> bizModelHashMap = mVersionPercentageModelMap.get(version);
            if(bizModelHashMap != null){
                stringBuilder.append("\r\nversion-"+version+": ");
                for(Integer key:bizModelHashMap.keySet()){
                    SDKPercentageModel model = bizModelHashMap.get(key);
                    if(model != null){
                        stringBuilder.append("\r\n\t\tbiz:"+model.getBiz());
                        stringBuilder.append("\tsp: "+model.getSpPercentage());
                        stringBuilder.append("\ttx: "+model.getTxPercentage2());
                        stringBuilder.append("\tmmc: "+model.getMmcPercentage());
                    }
                }
            }
        }

        return stringBuilder.toString();
    }
}
